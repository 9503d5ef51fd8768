/*
 * The personal-center tab, which shows the logged-in user's details or a login entry, plus update,
 * feedback, about and share entries. On each onResume it reads the current user from UserSession
 * again. init() starts a silent update check through EbaoUpdate and sets up the share SDK's
 * progress dialog and UMShareAPI. EbaoUpdate reports back through onUpdate, and isUmUpdate tells
 * that callback whether the user started the check. Shares open a ShareAction panel, and
 * umShareListener shows a toast with the result for each platform.
 */
package com.valrevan.ebao.fragment;

import com.valrevan.ebao.config.ApiConfig;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvafen.update.common.EbaoUpdate;
import com.ralvafen.update.common.EbaoUpdateInfo;
import com.ralvafen.update.common.IEbaoUpdateListener;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.activity.profile.AboutUsActivity;
import com.valrevan.ebao.activity.profile.AccountManagerActivity;
import com.valrevan.ebao.activity.profile.FeedBackActivity;
import com.valrevan.ebao.activity.profile.LoginActivity;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.inject.annotation.OnClick;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.store.UserSession;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.ebao.view.CustomProgressDialog;
import com.valrevan.nanning.R;
import com.jl.util.NetworkUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Title: ProfileFragment.java
 *
 * @ClassName: ProfileFragment.java
 * @Description: 个人中心
 */
@ContentView(value = R.layout.fragment_grzx)
public class ProfileFragment extends BaseFragment implements IEbaoUpdateListener {

    @BindView(value = R.id.versionTv)
    private TextView versionTv;

    @BindView(value = R.id.user_info_layout)
    private View user_info_layout;

    @BindView(value = R.id.regis_login)
    private LinearLayout regis_login;

    @BindView(value = R.id.feedbackLayout)
    private RelativeLayout feedbackLayout;

    @BindView(value = R.id.tv_title)
    private TextView tv_title;

    @BindView(value = R.id.name_tv)
    private TextView name_tv;
    @BindView(value = R.id.account_manager_tv)
    private TextView account_manager_tv;
    @BindView(value = R.id.card_tv)
    private TextView card_tv;
    @BindView(value = R.id.phone_tv)
    private TextView phone_tv;

    @BindView(value = R.id.rl_gywm)
    private RelativeLayout rl_gywm;    //关于我们

    /**
     * Rebuilt from the launcher icon on every share tap.
     */
    private UMImage image;

    /**
     * The order here is the order given to setDisplayList for the share panel.
     */
    final SHARE_MEDIA[] displaylist =
            new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};   //这个数组代表的意思是，集成微信（包含好友和朋友圈），QQ（包含qq空间）的分享功能



    /**
     * Set in init(); onActivityResult passes results to it, so init() has to run first.
     */
    private UMShareAPI mShareAPI = null;


    /**
     * Used as the target URL of the shared message.
     */
    private String download_url = ApiConfig.apkDownloadUrl;

    /**
     * True after the automatic check in init() and false after a check the user tapped; onUpdate
     * shows the "now newest" toast only when this is false.
     */
    private boolean isUmUpdate = false;

    /**
     * Maps each platform to a toast for success, failure or cancel; a platform that none of the
     * branches match shows no toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform.equals(SHARE_MEDIA.SINA)) {
                Toast.makeText(getActivity(), "新浪 分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                Toast.makeText(getActivity(), "QQ 分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                Toast.makeText(getActivity(), "QQ空间 分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                Toast.makeText(getActivity(), "微信 分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                Toast.makeText(getActivity(), "微信朋友圈 分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.TENCENT)) {
                Toast.makeText(getActivity(), "腾讯微博 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform.equals(SHARE_MEDIA.SINA)) {
                Toast.makeText(getActivity(), "新浪 分享失败啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                Toast.makeText(getActivity(), "QQ 分享失败啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                Toast.makeText(getActivity(), "QQ空间 分享失败啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                Toast.makeText(getActivity(), "微信 分享失败啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                Toast.makeText(getActivity(), "微信朋友圈 分享失败啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.TENCENT)) {
                Toast.makeText(getActivity(), "腾讯微博 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (platform.equals(SHARE_MEDIA.SINA)) {
                Toast.makeText(getActivity(), "新浪 分享取消啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                Toast.makeText(getActivity(), "QQ 分享取消啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                Toast.makeText(getActivity(), "QQ空间 分享取消啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                Toast.makeText(getActivity(), "微信 分享取消啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                Toast.makeText(getActivity(), "微信朋友圈 分享取消啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.TENCENT)) {
                Toast.makeText(getActivity(), "腾讯微博 分享取消啦", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a login or logout on another screen shows up when the
        // user returns here.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            user_info_layout.setVisibility(View.GONE);
            regis_login.setVisibility(View.VISIBLE);
        } else {
            setUserInfo(userInfo);
        }
    }

    /**
     * Callers pass a non-null user; this swaps the login entry for the info block and fills in
     * name, card number and phone.
     */
    private void setUserInfo(UserInfo userInfo) {
        user_info_layout.setVisibility(View.VISIBLE);
        regis_login.setVisibility(View.GONE);
        name_tv.setText("姓名：" + userInfo.getReal_name());
        card_tv.setText("绑定卡号：" + userInfo.getSi_card_no());
        phone_tv.setText("手机号：" + userInfo.getPhone_no());
    }


    @Override
    protected void init() {
        tv_title.setText("个人中心");

        initUmengUpdateAgent();
        // 设置掉分享时候的缓冲对话框
        final CustomProgressDialog dialog = new CustomProgressDialog(getActivity(), 0);
        dialog.setCancelable(true);
        // Config.dialog is a static field of the share SDK, so the dialog is shared outside this
        // fragment until onDestroy clears it.
        Config.dialog = dialog;
        mShareAPI = UMShareAPI.get(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The share SDK's static field would otherwise keep the dialog and its Activity.
        Config.dialog = null;
    }

    /**
     * A non-forced check that may run on any network, with this fragment as the listener; it marks
     * the check as automatic for onUpdate.
     */
    private void initUmengUpdateAgent() {
        EbaoUpdate.setUpdateOnlyWifi(false);
        EbaoUpdate.setUpdateListener(this);
        EbaoUpdate.setUpdateForce(false);
        EbaoUpdate.update(getActivity());

        isUmUpdate = true;
    }

    /**
     * 客户端升级
     */
    @OnClick(value = R.id.update_layout)
    private void onClickUpdate(View view) {
        // With no network, the check is skipped and the generic exception string is shown instead.
        if (NetworkUtils.isNetworkAvailable()) {
            // Forces the check and then marks it as user-started, so onUpdate shows the up-to-date
            // toast when its code is not 0.
            EbaoUpdate.setUpdateForce(true);
            EbaoUpdate.update(getActivity());

            isUmUpdate = false;
        } else {
            ToastUtil.show(mContext, getString(com.valrevan.nanning.R.string.exception));
        }
    }


    /**
     * 登录跳转
     */
    @OnClick(value = R.id.regis_login)
    private void onClickLogin(View view) {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }


    /**
     * 账户管理跳转
     */
    @OnClick(value = R.id.account_manager_layout)
    private void onClickAccountManager(View view) {
        startActivity(new Intent(getActivity(), AccountManagerActivity.class));
    }


    /**
     * 客户反馈
     */
    @OnClick(value = R.id.feedbackLayout)
    private void onClickFeedBack(View view) {
        // Uses isLoggedIn() where the other checks in this class use getUserInfo(); users who are
        // not logged in go to the login screen.
        if (UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(getActivity(), FeedBackActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }


    /**
     * 关于我们点击
     */
    @OnClick(value = R.id.rl_gywm)
    private void onClickAboutUs(View view) {
        startActivity(new Intent(getActivity(), AboutUsActivity.class));
    }

    /*
     *  分享给好友
     */
    @OnClick(value = R.id.shareToFriend)
    private void shareToFriend(View view) {

        image = new UMImage(getActivity(), R.drawable.ic_launcher);
        // Builds the share with text, title, download URL and icon, then opens the platform panel;
        // the results go to umShareListener.
        new ShareAction(getActivity()).setDisplayList(displaylist)
                .withText("我正在使用医保123软件，推荐给您试试看")
                .withTitle("【分享】南宁医保123")
                .withTargetUrl(download_url)
                .withMedia(image)
                .setListenerList(umShareListener).open();
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each activity result on to the share SDK after the fragment has handled it.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUpdate(int code, EbaoUpdateInfo info) {
        // A code of 0 makes versionTv visible. Any other code makes it INVISIBLE, which keeps its
        // layout space, and shows a toast only for user-started checks.
        if (code == 0) {
            versionTv.setVisibility(View.VISIBLE);
        } else {
            versionTv.setVisibility(View.INVISIBLE);

            if (!isUmUpdate) {
                ToastUtil.show(mContext, mContext.getString(R.string.now_newest));
            }
        }
    }
}
