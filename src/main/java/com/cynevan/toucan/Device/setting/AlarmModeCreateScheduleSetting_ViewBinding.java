/*
 * Assigns the activity's annotated view fields by looking each id up under a root view, and nulls
 * them all again on unbind.
 */
package com.cynevan.toucan.Device.setting;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

	public class AlarmModeCreateScheduleSetting_ViewBinding implements Unbinder {
		private AlarmModeCreateScheduleSetting target;

		public AlarmModeCreateScheduleSetting_ViewBinding(AlarmModeCreateScheduleSetting target) {
			// Uses the window's decor view as the root, so the lookups search the whole activity
			// layout.
			this(target, target.getWindow().getDecorView());
		}

		public AlarmModeCreateScheduleSetting_ViewBinding(AlarmModeCreateScheduleSetting target, View source) {
			this.target = target;

			// Each lookup is required: ButterKnife throws if the id is missing or the view has the
			// wrong type. The quoted field name is used in that error message.
			target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
			target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
			target.fl_start_time = Utils.findRequiredViewAsType(source, R.id.fl_start_time, "field 'fl_start_time'", FrameLayout.class);
			target.fl_end_time = Utils.findRequiredViewAsType(source, R.id.fl_end_time, "field 'fl_end_time'", FrameLayout.class);
			target.fl_repeat_time = Utils.findRequiredViewAsType(source, R.id.fl_repeat_time, "field 'fl_repeat_time'", FrameLayout.class);
			target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
			target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
			target.tv_repeat_time = Utils.findRequiredViewAsType(source, R.id.tv_repeat_time, "field 'tv_repeat_time'", TextView.class);
			target.bt_delete_schedule = Utils.findRequiredViewAsType(source, R.id.bt_delete_schedule, "field 'bt_delete_schedule'", Button.class);
		}

		@Override
		public void unbind() {
			AlarmModeCreateScheduleSetting target = this.target;
			// Unbinding works only once; because target is cleared first, a second call throws.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			this.target = null;

			target.iv_bg = null;
			target.titleView = null;
			target.fl_start_time = null;
			target.fl_end_time = null;
			target.fl_repeat_time = null;
			target.tv_start_time = null;
			target.tv_end_time = null;
			target.tv_repeat_time = null;
			target.bt_delete_schedule = null;
		}
	}
