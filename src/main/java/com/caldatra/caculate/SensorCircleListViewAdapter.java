/*
 * Binds each SensorEntity to one home-grid cell: it sets the image, shows the red dot only when
 * showIndicator is 1 and blanks the label when visible is 0. A click on the cell goes to an
 * EntryClickListener built from this adapter and the entity.
 */
package com.caldatra.caculate;

import app.calc.ui.EntryClickListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;

public class SensorCircleListViewAdapter extends BaseQuickAdapter<SensorEntity, BaseViewHolder> {

    public SensorCircleListViewAdapter() {
        // Starts with no data; MainActivity supplies the list through setList.
        super(R.layout.activity_main_item, null);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SensorEntity info) {
        ShapeableImageView civSensorUserImages = baseViewHolder.getView(R.id.ci_sensor_user_images);
        civSensorUserImages.setImageResource(info.resourceId);
        TextView tvSensorUserName = baseViewHolder.getView(R.id.tv_sensor_user_name);
        ImageView iv_indicator = baseViewHolder.getView(R.id.detail_reddot);
        // The Integer flags are unboxed in these comparisons, so they must not be null.
        if(info.showIndicator == 1)
            iv_indicator.setVisibility(View.VISIBLE);
        else
            iv_indicator.setVisibility(View.INVISIBLE);

        if (info.visible == 0)
            tvSensorUserName.setText("");
        else
            tvSensorUserName.setText(info.name);
        View rl_sensor= baseViewHolder.getView(R.id.rl_sensor);
        rl_sensor.setOnClickListener(new EntryClickListener(this,info));
    }

}
