/*
 * Title bar view with a left icon, a title and a right icon, set up from XML attributes and wired
 * to open the settings or message screens. The three-argument constructor reads the headerView
 * styleable and applies each attribute that is set to the views. initData inflates
 * R.layout.headview into this layout and binds toolTitle, left_Img and toolSetting.
 */
package com.dranoren.yunticketing.ui.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseApplication;
import com.dranoren.yunticketing.base.BaseRelativeLayout;
import com.dranoren.yunticketing.ui.home.activity.MessageActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.activity.SettingActivity;

public class HeaderView extends BaseRelativeLayout{

    private boolean rightVisibility;
    private boolean leftVisibility;
    private String mTitleText;

    public HeaderView(Context context) {
        this(context,null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The shorter constructors chain here. The attribute loop writes into toolSetting, left_Img
     * and toolTitle, so initData must already have bound them by the time super() returns, or
     * these calls hit null.
     */
    public HeaderView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta=mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.headerView, defStyleAttr, 0);
        // getIndexCount covers only the attributes actually set, so for XML giving just titleText
        // the loop runs once and both icons keep what the inflated layout defines.
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++){
            int attr = ta.getIndex(i);
            switch (attr){
                case R.styleable.headerView_right_image:
                    Drawable rightDrawable = ta.getDrawable(attr);
                    toolSetting.setImageDrawable(rightDrawable);
                    break;
                case R.styleable.headerView_left_image:
                    Drawable leftDrawable = ta.getDrawable(attr);
                    left_Img.setImageDrawable(leftDrawable);
                    break;
                case R.styleable.headerView_right_visibility:
                    rightVisibility = ta.getBoolean(attr, false);
                    toolSetting.setVisibility(rightVisibility ? VISIBLE: GONE);
                    break;
                case R.styleable.headerView_left_visibility:
                    leftVisibility = ta.getBoolean(attr, false);
                    left_Img.setVisibility(leftVisibility ? VISIBLE: GONE);
                    break;
                case R.styleable.headerView_titleText:
                    mTitleText = ta.getString(attr);
                    toolTitle.setText(mTitleText);
                    break;
                default:
                    break;
            }
        }
        // Returns the TypedArray to the framework's pool; it must not be read after this.
        ta.recycle();
    }

    /**
     * These view fields have no initializers, because Java runs field initializers after super()
     * returns: one here would reset a view bound during the base constructor.
     */
    public TextView toolTitle;//标题

    public ImageView left_Img;

    ImageView toolSetting ;

    private UserBean userBean;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        LayoutInflater.from(mContext).inflate(R.layout.headview, this);
        toolTitle = (TextView) findViewById(R.id.tool_title);//标题

        toolSetting = (ImageView) findViewById(R.id.tool_setting);

        left_Img = (ImageView) findViewById(R.id.left_img);


        toolSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is read at click time, not cached at setup, so a tap before login does
                // nothing and a tap after login opens the message screen.
                userBean = BaseApplication.getInstance().getUserBean();
                if (userBean != null){
                    MessageActivity.newInstance(mContext);
                }
            }
        });

        left_Img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same check as the right icon: with no user the tap is ignored, otherwise the
                // settings screen opens.
                userBean = BaseApplication.getInstance().getUserBean();
                if (userBean != null){
                    SettingActivity.newIntent(mContext);
                }
            }
        });
    }
}
