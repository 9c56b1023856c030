/*
 * Click listener that sends every click on its view to the held activity's onBackPressed,
 * whichever view was clicked.
 */
package app.calc.ui;

import android.view.View;

import com.caldatra.caculate.BaseActivity;

public class BackButtonListener implements View.OnClickListener {

    public final BaseActivity activity;

    public BackButtonListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
