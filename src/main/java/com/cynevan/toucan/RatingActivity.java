/*
 * Shows a rating prompt sized to the screen, with three choices in a vertical RecyclerView.
 * Tapping either of the first two starts DialogActivity with an "action" extra of 0 or 1 and sets
 * goJump, so the prompt closes itself when it next resumes. The third choice closes it at once.
 * Every tap also clears the stored rate status on a background thread, and every destruction posts
 * a DialogFinishedEvent on the default EventBus.
 */
package com.cynevan.toucan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynevan.toucan.Adapter.RatingRecyclerAdapter;
import com.cynevan.toucan.Beans.RatingActionBean;
import com.cynevan.toucan.EventBus.DialogFinishedEvent;
import com.cynevan.toucan.Util.ActivityHook;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.DensityUtils;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ScreenUtils;
import com.cynevan.toucan.View.SpacesItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RatingActivity extends Activity implements RatingRecyclerAdapter.OnItemClickListener {
    Context mContext;
    @BindView(R.id.tv_title)
    TextView titleView;
    @BindView(R.id.tv_title_msg)
    TextView titleMsgView;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.rv_action)
    RecyclerView rv_action;
    protected Unbinder mUnbinder;
    /**
     * Set only by choices 0 and 1 in onClick and read in onResume. It starts false, so the first
     * resume after creation leaves the prompt open.
     */
    boolean goJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHook.hookOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rating);
        mUnbinder = ButterKnife.bind(this);
        mContext = this;
        ViewGroup.LayoutParams lp = ll.getLayoutParams();
        // The cast holds only while ll sits inside a FrameLayout; any other parent type throws
        // ClassCastException here.
        FrameLayout.LayoutParams mlp = (FrameLayout.LayoutParams) lp;
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // The dialog takes 80% of the screen width, truncated to an int: a 1080 px wide screen
        // gives 864 px.
        mlp.width = (int) (screenWidth * 0.8);
        int maxWidth = DensityUtils.dip2px(mContext, 260);
        ll.setLayoutParams(mlp);
        titleView.setText(R.string.rate_title1);
        titleMsgView.setText(R.string.rate_instruction1);
        titleMsgView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) titleMsgView.getLayoutParams();
        // The message width is the smaller of the dialog width and 260 dp. If dip2px turns 260 dp
        // into 780 px at density 3, the 1080 px screen gives 780 rather than 864. A narrower
        // dialog keeps its own width.
        params1.width = mlp.width > maxWidth ? maxWidth : mlp.width;
        params1.gravity = Gravity.CENTER;
        titleMsgView.setLayoutParams(params1);
        // The list order fixes the positions onClick receives: indexes 0 and 1 use main_orange and
        // index 2 uses color_cccccc.
        ArrayList<RatingActionBean> actionBeans = new ArrayList<>();
        RatingActionBean bean = new RatingActionBean(getString(R.string.rate_option1), getColor(R.color.main_orange));
        actionBeans.add(bean);
        bean = new RatingActionBean(getString(R.string.rate_option2), getColor(R.color.main_orange));
        actionBeans.add(bean);
        bean = new RatingActionBean(getString(R.string.rate_option3), getColor(R.color.color_cccccc));
        actionBeans.add(bean);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_action.setLayoutManager(layoutManager);
        RatingRecyclerAdapter adapter = new RatingRecyclerAdapter(mContext, actionBeans, this);
        rv_action.setAdapter(adapter);
        SpacesItemDecoration decoration = new SpacesItemDecoration(mContext, RecyclerView.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.bg_divider, null));
        rv_action.addItemDecoration(decoration);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user comes back from the DialogActivity started by choice 0 or 1, this resume
        // finishes the prompt instead of showing it again.
        if(goJump){
            LogUtil.e("接收，jump return finish");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("Rating destory=========");
        // Posted on every destroy, whichever choice or system action closed the screen.
        EventBus.getDefault().post(new DialogFinishedEvent());
    }

    @Override
    public void onClick(int pos) {
        switch (pos) {
            case 0:
                goJump = true;
                Intent intent1 = new Intent(mContext, DialogActivity.class);
                // The chosen index travels in the "action" extra; choice 1 builds the same launch
                // with 1.
                intent1.putExtra("action", 0);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case 1:
                goJump = true;
                Intent intent = new Intent(mContext, DialogActivity.class);
                intent.putExtra("action", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case 2:
                // Choice 2 closes the prompt directly and leaves goJump false; the status clear
                // below still runs.
                finish();
                break;
        }

        // Runs after every position, including 2 after finish() has been requested. The subscribe
        // body calls clearRateStatus on RxJava's shared single-thread scheduler and never calls
        // the emitter, so the main-thread doOnNext stage receives nothing.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> observableEmitter) {
                AppStatusUtils.getInstance().clearRateStatus(mContext);
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Void>() {
                    @Override
                    public void accept(Void mNum) {
                    }
                })
                .subscribe();
    }
}
