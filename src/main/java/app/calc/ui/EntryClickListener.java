/*
 * Starts an activity for one entry when its view is clicked, through an implicit intent whose
 * action string is the entry's activity field.
 */
package app.calc.ui;

import android.content.Intent;
import android.view.View;

import com.caldatra.caculate.SensorCircleListViewAdapter;
import com.caldatra.caculate.SensorEntity;

public class EntryClickListener implements View.OnClickListener {

    public final SensorCircleListViewAdapter adapter;
    public final SensorEntity entity;

    public EntryClickListener(SensorCircleListViewAdapter adapter, SensorEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction(entity.activity);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Limits the intent to the package of the current top activity, so only a matching
        // activity in that package can receive it.
        intent.setPackage(ForegroundAppHelper.topPackageName(adapter.getContext()));
        adapter.getContext().startActivity(intent);
    }
}
