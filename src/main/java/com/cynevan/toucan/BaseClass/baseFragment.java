/*
 * Gives fragments a common setup path tied to the fragment lifecycle and forwards shared UI and
 * session events. onAttach passes the arguments to initArgs and stores the context. onCreateView
 * inflates the root view, or reuses one already held, and binds views through initData() and
 * initWidget. onViewCreated registers for camera-account re-login callbacks, and onActivityCreated
 * styles the status bar and then calls the subclass's initData(Bundle). Progress dialog calls go
 * to the host activity when it is a baseActivity, and a successful forced logout restarts the
 * login screen in a fresh task.
 */
package com.cynevan.toucan.BaseClass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.IQCloudUser;
import com.cynevan.toucan.Orbit_Login;
import com.cynevan.toucan.QCloudUser;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.receiver.BootBroadcastReceiver;

public abstract class baseFragment extends Fragment implements IQCloudUser.ReLoginListener, BootBroadcastReceiver.AlarmListener {
    /**
     * Assigned in onAttach, so it is null before the fragment is attached.
     */
    public Context mContext;
    protected View mRoot;
    protected Unbinder mRootUnbinder;
    protected TitleView titleView;






    /**
     * Lets a caller supply a prebuilt root; onCreateView then reuses it instead of inflating
     * getContentLayoutId().
     */
    public void setmRoot(View root) {
        mRoot = root;
    }



    @Override
    public void onAttach(Context context) {
        // initArgs runs before mContext is assigned, so overrides of initArgs cannot rely on
        // mContext yet.
        super.onAttach(context);
        // 初始参数
        initArgs(getArguments());
        // 得到Context
        mContext = context;
        //设置通知监听
        BootBroadcastReceiver.setAlarmListener(this);

    }

    /**
     * Dereferences getActivity(), so this only works while the fragment is attached; it is called
     * from onActivityCreated.
     */
    protected void setStatusBar() {
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        // This call replaces the flags set two lines above. What stays in effect is a fullscreen
        // layout with dark status-bar icons over the transparent bar.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    /**
     * * 初始化相关参数
     */
    protected void initArgs(Bundle bundle) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused root keeps its earlier child views. It must be detached from its old parent
        // before it is returned, because a view cannot be added to a second parent.
        if (mRoot == null) {
            mRoot = inflater.inflate(getContentLayoutId(), container, false);

        } else {
            // 把已经有的root从其父控件中移除
            if (mRoot.getParent() != null) {
                ((ViewGroup) mRoot.getParent()).removeView(mRoot);
            }

        }
        // Runs on every onCreateView, including when the root is reused, so ButterKnife binds
        // again and mRootUnbinder is replaced each time.
        initData();
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The re-login listener is registered once the view exists, so logoutSuccessAndDoReLogin
        // can start an activity from an attached fragment.
        super.onViewCreated(view, savedInstanceState);
        //设置摄像头账号校验监听
        QCloudUser.getInstance().setReLoginListener(this);
    }

    /**
     * 是否拦截点击
     * @return 返回True表示拦截了点击
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Styled before the subclass hook because it needs the activity window, which is reachable
        // by this point.
        setStatusBar();
        initData(savedInstanceState); //定义了一个新的方法，注意这里有一个Bundle类型的savedInstanceState参数
    }
    /**
     * * 初始化控件
     * @param root root View
     */
    protected void initWidget(View root) {
        // Fills the subclass's ButterKnife-annotated fields from views under root and keeps the
        // returned Unbinder.
        mRootUnbinder = ButterKnife.bind(this, root);
    }

    /**
     * * 初始化数据
     */
    protected void initData() {
        initWidget(mRoot);
    }

    /**
     * Subclass hook called from onActivityCreated after views are bound and the status bar is set.
     * savedInstanceState is null on a first creation.
     */
    protected abstract void initData(Bundle savedInstanceState);


    /**
     * 得到当前界面的资源文件Id
     * @return 资源文件Id
     */
    @LayoutRes
    protected abstract int getContentLayoutId();





    /**
     * Precondition: the layout must contain a TitleView with id titleview. This must run before
     * setTitleRightImage or getTitleView2, which otherwise see a null titleView.
     */
    protected void setTitleView(String StrTitle,int resImgLeft,String leftContext,int resImgRight,String rightContext, ActionBarClickListener listener){
        titleView=(TitleView)mRoot.findViewById(R.id.titleview);
        titleView.setData(StrTitle,resImgLeft,leftContext,resImgRight,rightContext,listener);

    }

    protected  void setTitleRightImage(Drawable drawable){
        titleView.setTitleRightImage(drawable);
    }

    protected  TitleView getTitleView2(){
        return titleView;
    }

    @Override
    public void logoutSuccessAndDoReLogin() {
        LogUtil.e("==basefragment=======>>>>>>logout other!!!"+ServerApi.userId);
        // Acts only when ServerApi.userId holds a logged-in user id. It clears the cached userId
        // preference before sending the user to login.
        if(!TextUtils.isEmpty(ServerApi.userId)){
            LogUtil.e("test login=================4");
            //clean current user info from cache
            CacheDataUtils.saveSharedPreference(ToucanApplication.getContext(),"userId","");
            Intent intent=new Intent(mContext, Orbit_Login.class);
            intent.putExtra("other_login",true);
            // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so
            // Back cannot return to logged-in screens. The other_login extra is set to true for
            // the login screen to read.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Fragment.startActivity throws if the fragment is no longer attached to a host.
            startActivity(intent);

        }

    }

    @Override
    public void logoutFailedAndShowToast(String msg) {

    }

    @Override
    public void AlarmTimeArrive() {

        LogUtil.e("=====basefragment====>>>>>>AlarmTimeArrive!!!");

    }




    /**
     * Each progress method does nothing, or returns false, when the host is not a baseActivity or
     * when getActivity() is null after detach, because instanceof is false for null.
     */
    public void showProgressBar(String text){
        if(getActivity() instanceof baseActivity){
            ((baseActivity) getActivity()).showProgressBar(text);
        }
    }

    public void changeProgressBar(String text,String btnmsg,int type){
        if(getActivity() instanceof baseActivity){
            ((baseActivity) getActivity()).changeProgressBar(text,btnmsg,type);
        }
    }
    public void dismissProgressBar(){
        if(getActivity() instanceof baseActivity){
            ((baseActivity) getActivity()).dismissProgressBar();
        }
    }
    public boolean progressBarIsShowing(){
        if(getActivity() instanceof baseActivity){
                return  ((baseActivity) getActivity()).progressBarIsShowing();
        }
        return  false;
    }
}
