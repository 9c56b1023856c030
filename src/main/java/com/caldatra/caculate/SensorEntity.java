/*
 * Serializable record for one home-grid entry, holding an image resource, a label, an activity
 * string and the 0/1 flags visible and showIndicator read by SensorCircleListViewAdapter.
 */
package com.caldatra.caculate;

import java.io.Serializable;

public class SensorEntity implements Serializable {
    public Integer resourceId;
    public String name;
    public String activity;
    /**
     * The defaults of 0 are overwritten by the constructor.
     */
    public Integer visible = 0;
    public Integer showIndicator = 0;

    public SensorEntity(Integer orderId, Integer resourceId, String name,String activity,Integer itemId , Integer visible,
                        String longDesc, Integer showIndicator, Integer showInHomePage, String desc) {
        this.resourceId = resourceId;
        this.name = name;
        this.activity = activity;
        this.visible = visible;
        this.showIndicator = showIndicator;
    }
}
