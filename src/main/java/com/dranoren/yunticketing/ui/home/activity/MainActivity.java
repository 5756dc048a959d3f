/*
 * Hosts the app's four-tab home screen: initView builds the home, find, moving and mine fragments
 * in a ViewPager, and reset keeps the bottom bar's icons and text colours in step with the page
 * shown. It also registers three receivers: one refreshes the mine tab's unpaid badge from the
 * server, one starts a payment through YunPayUtils, and one handles the payment result. A
 * successful result is checked through sendTrainStatucRequest, which picks a page, broadcast or
 * follow-up status request from the response. initView must run before initData, because reset
 * needs the lastText and lastImg set there; onDestroy unregisters the receivers and stops the
 * back-press timer.
 */
package com.dranoren.yunticketing.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoren.yunticketing.BuildConfig;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainDateSelectModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainStatusModel;
import com.dranoren.yunticketing.ui.home.BroadCast.RedNumReceiver;
import com.dranoren.yunticketing.ui.home.BroadCast.ToYunPayReceiver;
import com.dranoren.yunticketing.ui.home.adapter.FragmentAdapter;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.home.model.IndexStartAndPopupAdModel;
import com.dranoren.yunticketing.ui.home.view.FindFragment;
import com.dranoren.yunticketing.ui.home.view.HomeFragment_v3;
import com.dranoren.yunticketing.ui.home.view.MovingFragment;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.ui.movie.modle.OrderStatusModel;
import com.dranoren.yunticketing.ui.movie.modle.OrderStatusModelNew;
import com.dranoren.yunticketing.ui.user.activity.OrderPayFailActivity;
import com.dranoren.yunticketing.ui.user.activity.OrderPaySuccessActivity;
import com.dranoren.yunticketing.ui.user.model.UnpayAndRefundNumModel;
import com.dranoren.yunticketing.ui.user.view.MineFragment;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.utils.log.Log;
import com.dranoren.yunticketing.widget.CustomViewPager;
import com.pay.util.ConstantsOther;
import com.pay.util.PaySucOrderOtherReceiver;
import com.pay.util.ReceiverPaySuc;
import com.pay.util.YunPayUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class MainActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.img_home)
    ImageView imgHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.ll_home)
    AutoLinearLayout llHome;
    @BindView(R.id.img_find)
    ImageView imgFind;
    @BindView(R.id.tv_find)
    TextView tvFind;
    @BindView(R.id.ll_find)
    AutoLinearLayout llFind;
    @BindView(R.id.img_moving)
    ImageView imgMoving;
    @BindView(R.id.tv_moving)
    TextView tvMoving;
    @BindView(R.id.ll_moving)
    AutoLinearLayout llMoving;
    @BindView(R.id.img_mine)
    ImageView imgMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.ll_mine)
    AutoRelativeLayout llMine;
    @BindView(R.id.ll_tab_bar)
    AutoLinearLayout llTabBar;
    @BindView(R.id.img_yue)
    ImageView imgYue;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Each tab's pair holds the unselected icon at index 0 and the selected icon at index 1, as
     * used by reset.
     */
    private int[] home = {R.mipmap.home, R.mipmap.home_};
    private int[] find = {R.mipmap.find, R.mipmap.find_};
    private int[] moving = {R.mipmap.moving, R.mipmap.moving_};
    private int[] mine = {R.mipmap.mine, R.mipmap.mine_};
    /**
     * The row order matches the fragment order in fragmentList and the tab index passed to reset,
     * so index i means the same tab in all three.
     */
    private int[][] img = {home, find, moving, mine};
    private int item = 0;
    private ImageView lastImg;
    private TextView lastText;
    /**
     * Starts as the home pair, to match lastImg and lastText being set to the home views in
     * initView.
     */
    private int[] lastImgs = img[0];
    /**
     * isQuit is true for the 2000 ms after a first back press; timer runs the task that clears it.
     */
    private Boolean isQuit = false;
    private Boolean isMain = true;
    private Timer timer = new Timer();
    protected IndexStartAndPopupAdModel.DataBean.PopupAdBean popupAdBean;
    @BindView(R.id.tv_mine_red_point)
    TextView tvMineRedPoint;
    private MineFragment mineFragment;

    @Override
    protected int getLayoutId() {
        // The flag is cleared before the layout id is returned.
        needActionBar = false;
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        // In debug builds only, logs the screen width and height.
        if (BuildConfig.DEBUG) {
            Log.d("66666", "宽:" + Tools.getScreenWidth(this) + "  高:" + Tools.getScreenHeight(this));
        }
    }

    @Override
    public void initView() {
        mPageName = "Main页面";
        // Turns off Umeng's automatic per-activity duration tracking.
        MobclickAgent.openActivityDurationTrack(false);
        if (getIntent() != null) {
            // item picks the starting tab in initData and defaults to 0; popupAdBean may be null
            // when the extra is absent, and it is still handed to the home fragment.
            item = getIntent().getIntExtra("item", 0);
            popupAdBean = getIntent().getParcelableExtra("popupAdBean");
        }

        ButterKnife.bind(this);
        HomeFragment_v3 homeFragment = new HomeFragment_v3();
        Bundle bundle = new Bundle();
        bundle.putParcelable("popupAdBean", popupAdBean);
        homeFragment.setArguments(bundle);
        FindFragment findFragment = new FindFragment();
        MovingFragment movingFragment = new MovingFragment();
        mineFragment = new MineFragment();
        // The add order fixes the page index of each fragment: 0 home, 1 find, 2 moving, 3 mine.
        fragmentList.add(homeFragment);
        fragmentList.add(findFragment);
        fragmentList.add(movingFragment);
        fragmentList.add(mineFragment);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(),
                fragmentList));
        viewPager.setCurrentItem(0, false);
        // With four pages, a limit of 3 keeps every fragment alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(3);
        lastText = tvHome;
        lastImg = imgHome;
        this.setEnableGesture(false);
        // Receivers are registered before the refresh broadcast below is sent, so the unpaid badge
        // can respond on startup.
        RedNumReceiver.registerReceiver(this, redNumReceiver);
        ToYunPayReceiver.registerReceiver(this, toYunPayReceiver);
        PaySucOrderOtherReceiver.registerReceiver(this, receiverPaySuc);
        Intent intent = new Intent();
        intent.setAction("rednumreceiver.action.nopay");
        sendBroadcast(intent);
    }

    /**
     * Checks an order's state after the pay flow reports success. Act "7" chooses between the
     * success and fail pages by payState "1"; act "8" sends the shopping-failure broadcast. Any
     * other act sends a second query: ids starting with "210" go to sendNewStatusRequest, and all
     * others go to sendOldStatusRequest. Whatever the branch, a successful response ends with the
     * unpaid-count refresh broadcast.
     */
    private void sendTrainStatucRequest(final String orderId, UserBean userBean) {
        TrainStatusModel.sendTrainStatusRequest(userBean.getToken(), orderId,
                new OkHttpClientManagerL.ResultCallback<TrainStatusModel>() {

                    @Override
                    public void onError(Request request, String e) {
                        // The wait dialog is hidden on both outcomes, so it never stays up after
                        // the request ends.
                        hideWaitDialog();
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(TrainStatusModel response) {
                        hideWaitDialog();
                        if (response.getData().getAct().equals("7")) {
                            if (response.getData().getPayState().equals("1")) {
                                /**火车票支付成功跳转到支付成功页面*/
                                OrderPaySuccessActivity.newIntent(MainActivity.this, "支付成功");
                            } else {
                                /**火车票支付失败跳转到失败页面*/
                                OrderPayFailActivity.newIntent(MainActivity.this, "支付失败");
                            }
                        } else if (response.getData().getAct().equals("8")) {
                            /***购物支付失败广播*/
                            Intent intent = new Intent();
                            intent.setAction("PaymentResultsReceive.action.ShoppingPayFailReceiver");
                            sendBroadcast(intent);
                        } else {
                            if (orderId.startsWith("210")) {
                                sendNewStatusRequest(orderId, userBean);

                            } else {
                                sendOldStatusRequest(orderId, userBean);
                            }
                        }
                        /*刷新底部导航未支付数*/
                        Intent intent = new Intent();
                        intent.setAction("rednumreceiver.action.nopay");
                        sendBroadcast(intent);
                    }
                });
    }

    private void sendNewStatusRequest(String orderId, UserBean userBean) {
        OrderStatusModelNew.sendOrderStatusRequest(userBean.getToken(), orderId, new OkHttpClientManagerL.ResultCallback<OrderStatusModelNew>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(OrderStatusModelNew response) {
                hideWaitDialog();
                // A data value of 0 means failure; any other value, including negatives, opens the
                // success page.
                if (response.getData() == 0) {
                    /**跳转到支付失败的界面*/
                    OrderPayFailActivity.newIntent(MainActivity.this, "支付失败");
                } else {
                    /**跳转到支付成功的界面*/
                    OrderPaySuccessActivity.newIntent(MainActivity.this, "支付成功");
                }
            }
        });
    }

    private void sendOldStatusRequest(String orderId, UserBean userBean) {
        OrderStatusModel.sendOrderStatusRequest(userBean.getLoginName(), userBean.getPsw(),
                orderId, userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<OrderStatusModel>() {
                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(OrderStatusModel response) {
                        hideWaitDialog();
                        // Status 2 opens the fail page. Every other status counts as success, and
                        // act 20 only changes the message to "充值成功" (top-up succeeded).
                        if (response.getData().getStatus() == 2) {
                            /**订单状态 2:已被系统关闭*/
                            OrderPayFailActivity.newIntent(MainActivity.this, "该订单已被系统关闭，请重新下单");
                        } else {
                            if (response.getData().getAct() == 20) {
                                OrderPaySuccessActivity.newIntent(MainActivity.this, "充值成功");
                            } else {
                                OrderPaySuccessActivity.newIntent(MainActivity.this, "支付成功");
                            }
                        }
                    }
                });
    }

    @Override
    public void initData() {
        // An item outside 0 to 3 matches no case, so no tab is restyled and the pager stays on
        // page 0.
        switch (item) {
            case 0:
                reset(tvHome, imgHome, 0);
                break;
            case 1:
                reset(tvFind, imgFind, 1);
                break;
            case 2:
                reset(tvMoving, imgMoving, 2);
                break;
            case 3:
                reset(tvMine, imgMine, 3);
                break;
        }
        getDateInfo();
        // Passing 1 hides the find and moving tabs from the start.
        setIsExamineView(1);
    }

    @Override
    @OnClick({R.id.ll_home, R.id.ll_find, R.id.ll_moving, R.id.ll_mine, R.id.img_yue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_yue:
                CustomerServiceH5Activity.newIntent(this);
                break;
            case R.id.ll_home:
                reset(tvHome, imgHome, 0);
                break;
            case R.id.ll_find:
                reset(tvFind, imgFind, 1);
                break;
            case R.id.ll_moving:
                reset(tvMoving, imgMoving, 2);
                break;
            case R.id.ll_mine:
                reset(tvMine, imgMine, 3);
                break;
        }
    }

    /**
     * Restores the previous tab's grey text and unselected icon, then marks the chosen tab.
     * Example: with home selected, reset(tvMine, imgMine, 3) greys tvHome, sets imgHome to
     * R.mipmap.home, colours tvMine with app_color, sets imgMine to R.mipmap.mine_ and shows page
     * 3 without animation. The previous text and image must be non-null, which initView ensures.
     */
    private void reset(TextView txt, ImageView img, int i) {
        lastText.setTextColor(getResources().getColor(R.color.text_color_gray));
        lastImg.setImageResource(lastImgs[0]);
        txt.setTextColor(getResources().getColor(R.color.app_color));
        img.setImageResource(this.img[i][1]);
        lastText = txt;
        lastImgs = this.img[i];
        lastImg = img;
        viewPager.setCurrentItem(i, false);
    }

    @Override
    public void onBackPressed() {
        // Press back twice within 2000 ms to exit: the first press shows the hint and schedules
        // isQuit to reset, and a second press inside that window finishes the activity.
        if (!this.isQuit) {
            this.isQuit = true;
            showShortToast(getString(R.string.quit_app));
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    isQuit = false;
                }
            };
            // The task runs on the Timer's own thread rather than the main thread.
            timer.schedule(task, 2000);
        } else {
            finish();
        }
    }

    RedNumReceiver redNumReceiver = new RedNumReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The first stored UserBean is treated as the logged-in user; no stored user or an
            // empty login name counts as logged out.
            final UserBean userBean = DataSupport.findFirst(UserBean.class);
            if (userBean != null && !TextUtils.isEmpty(userBean.getLoginName())) {//登录了
                getUnpayAndRefundNum(userBean);
            } else {
                // When logged out, the badge is hidden and both of MineFragment's counts are set
                // to 0 without a request.
                tvMineRedPoint.setVisibility(View.GONE);
                mineFragment.setNoPayNum(0);
                mineFragment.setRefundNum(0);
            }
        }
    };

    /**
     * Builds a JSON body from the stored credentials, device id, app version, current time and
     * screen width, and DesUtil.encrypt encrypts it with Constants.DES_KEY2. If any step throws,
     * data stays an empty string and the request is still sent.
     */
    private void getUnpayAndRefundNum(UserBean userBean) {
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("loginName", userBean.getLoginName());
            jsonObject.put("password", userBean.getPsw());
            jsonObject.put("identification", userBean.getDeviceId());
            jsonObject.put("terminal", "android");
            jsonObject.put("version", "" + Tools.getVersion(Tools.getContext()));
            jsonObject.put("timestamp", "" + DateTimeTool.getCurrentTime());
            jsonObject.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UnpayAndRefundNumModel.sendUnpayAndRefundNumRequest(data, new OkHttpClientManagerL.ResultCallback<UnpayAndRefundNumModel>() {
            @Override
            public void onError(Request request, String e) {
                showShortToast(e);
            }

            @Override
            public void onResponse(UnpayAndRefundNumModel response) {
                // Null data is handled like zero counts. Example: NOTPAY 3 shows "3" on the badge
                // and passes 3 to mineFragment; NOTPAY 0 hides the badge and passes 0.
                if (response.getData() != null && response.getData().getNOTPAY() > 0) {
                    tvMineRedPoint.setVisibility(View.VISIBLE);
                    tvMineRedPoint.setText("" + response.getData().getNOTPAY());
                    mineFragment.setNoPayNum(response.getData().getNOTPAY());
                } else {
                    tvMineRedPoint.setVisibility(View.GONE);
                    mineFragment.setNoPayNum(0);
                }
                // The refund count is set apart from the unpaid one, so an unpaid count of 0 can
                // still go with a refund count above 0.
                if (response.getData() != null && response.getData().getSALESBACK() > 0) {
                    mineFragment.setRefundNum(response.getData().getSALESBACK());
                } else {
                    mineFragment.setRefundNum(0);
                }
            }
        });
    }

    ToYunPayReceiver toYunPayReceiver = new ToYunPayReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every payment parameter is read as a string extra; a missing extra comes back as
            // null and is passed to YunPayUtils.toPay unchanged.
            String act = intent.getStringExtra("act");
            String putFrom = intent.getStringExtra("putFrom");
            String putMerchantLoginName = intent.getStringExtra("putMerchantLoginName");
            String putMoney = intent.getStringExtra("putMoney");
            //订单id
            String putOrderId = intent.getStringExtra("putOrderId");
            //app id
            String clientId = intent.getStringExtra("clientId");
            //系统时间
            String tradeTime = intent.getStringExtra("tradeTime");
            //截止时间
            String timeoutTime = intent.getStringExtra("timeoutTime");
            //备注
            String orderDesc = intent.getStringExtra("orderDesc");
            String extData = intent.getStringExtra("extData");
            //签名
            String sign = intent.getStringExtra("sign");
            String versionName = Tools.getVersion(MainActivity.this);

            // receiverPaySuc is passed as the result callback, so the outcome returns to payResult
            // below. An empty version name is sent as "1.0".
            YunPayUtils.toPay(MainActivity.this, putFrom, putMerchantLoginName, putMoney, putOrderId,
                    tradeTime, timeoutTime, orderDesc, extData, sign, clientId, act,
                    TextUtils.isEmpty(versionName) ? "1.0" : versionName, receiverPaySuc);
        }
    };

    ReceiverPaySuc receiverPaySuc = new ReceiverPaySuc(this, new ReceiverPaySuc.PayResultBack() {
        @Override
        public void payResult(String data, String orderId, int resultStatus) {
            Log.e("66666", "orderId" + orderId);
            if (resultStatus == ConstantsOther.RESULT_STATUS_CODE_SUCC) {
                UserBean userBean = DataSupport.findFirst(UserBean.class);
                /**查询用户支付结果*/
                if (userBean != null) {
                    sendTrainStatucRequest(orderId, userBean);
                }
            } else {
                /**跳转到支付失败页面*/
                OrderPayFailActivity.newIntent(MainActivity.this, data);
            }
        }
    });

    @Override
    protected void onDestroy() {
        RedNumReceiver.unregisterReceiver(this, redNumReceiver);
        ToYunPayReceiver.unregisterReceiver(this, toYunPayReceiver);
        ReceiverPaySuc.unregisterReceiver(this, receiverPaySuc);
        // Cancelling the timer drops any pending isQuit reset and ends the timer thread.
        timer.cancel();
        super.onDestroy();
    }

    private void getDateInfo() {
        // Stores canSale and canGrab only when canSale parses to 1 or more; otherwise the stored
        // values are left unchanged. A non-numeric canSale makes Integer.valueOf throw inside the
        // callback.
        TrainDateSelectModel.sendTrainDateSelectRequest("", new OkHttpClientManagerL.ResultCallback<TrainDateSelectModel>() {
            @Override
            public void onError(Request request, String e) {
                showShortToast(e);
            }

            @Override
            public void onResponse(TrainDateSelectModel response) {
                if (response != null && response.getData() != null && Integer.valueOf(response.getData().getCfgTrainCanSale()) >= 1) {
                    String canSale = response.getData().getCfgTrainCanSale();
                    String canGrab = response.getData().getCfgTrainCanGrab();
                    SharepreferenceUtil.putSharePreStr(MainActivity.this, Constants.SP_NAME, "canSale", canSale);
                    SharepreferenceUtil.putSharePreStr(MainActivity.this, Constants.SP_NAME, "canGrab", canGrab);
                }
            }
        });
    }

    //tag为1时隐藏发现和行圈入口，否则显示
    public void setIsExamineView(int tag) {
        if (tag == 1) {
            llFind.setVisibility(View.GONE);
            llMoving.setVisibility(View.GONE);
        } else {
            llFind.setVisibility(View.VISIBLE);
            llMoving.setVisibility(View.VISIBLE);
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in the task,
     * so the home screen returns instead of stacking a new copy.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The ad bean travels as a Parcelable extra, which initView reads and forwards to the home
     * fragment's arguments.
     */
    public static void newInstance(Context context, IndexStartAndPopupAdModel.DataBean.PopupAdBean popupAdBean) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("popupAdBean", popupAdBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * item selects the starting tab, 0 to 3, in the order of fragmentList.
     */
    public static void newInstance(Context context, int item) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("item", item);
        context.startActivity(intent);
    }
}
