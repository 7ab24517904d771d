/*
 * A panel that can be dragged between expanded and collapsed, built on a layout holding a
 * top-three podium and a results list. It slides itself up and down by calling layout() on its own
 * bounds. setContentView must run first, because it inflates the content, binds the view fields
 * and wires the tap handler; setListData and setRemainTime fill it after that. dispatchTouchEvent
 * never calls super, so it handles every gesture itself. It drags the view with the finger and, on
 * release, hands off to animateUp or animateDown, which step the view 8 pixels per posted Runnable
 * until it reaches the expanded position (top 0) or the collapsed position (only collapseOffset
 * pixels showing). Taps reach the remaining-time label through performClick.
 */
package com.mivoto.readsport.ui.widget.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.InvitionResponse;
import com.mivoto.readsport.ui.adapter.ChallengeResultAdapter;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.DensityUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ChanllengeExpandView extends FrameLayout {
    /**
     * Height captured on each ACTION_DOWN. It is 0 until the first touch, and every clamp and
     * target position below depends on it.
     */
    int viewHeight;
    /**
     * Finger Y relative to this view at ACTION_DOWN; ACTION_MOVE measures each drag step from it.
     */
    float downY;
    /**
     * Toggled only by expand() and collapse(); no touch or animation path reads or writes it.
     */
    private boolean expanded;
    /**
     * Pixels of the panel left showing when collapsed, since the collapsed bounds are top =
     * collapseOffset - viewHeight and bottom = collapseOffset. With viewHeight 1000 and
     * collapseOffset 120, the collapsed top is -880.
     */
    private int collapseOffset = DensityUtils.dip2px(40.0F);
    TextView remainTimeView;
    ListView listView;
    RelativeLayout contentLayout;
    /**
     * Top edge at ACTION_DOWN; ACTION_UP compares it with the current top to tell whether the view
     * really moved.
     */
    int lastTop;

    @BindView(R.id.txtNum2)
    TextView txtNum2;
    @BindView(R.id.ivTwo)
    MultiImageView ivTwo;
    @BindView(R.id.txtTwoValue)
    TextView txtTwoValue;
    @BindView(R.id.txtNum1)
    TextView txtNum1;
    @BindView(R.id.ivOne)
    MultiImageView ivOne;
    @BindView(R.id.txtOneValue)
    TextView txtOneValue;
    @BindView(R.id.txtNum3)
    TextView txtNum3;
    @BindView(R.id.ivThird)
    MultiImageView ivThird;
    @BindView(R.id.txtThirdValue)
    TextView txtThirdValue;
    @BindView(R.id.llRank)
    LinearLayout llRank;
    @BindView(R.id.rlnum3)
    RelativeLayout rlnum3;
    @BindView(R.id.rlnum2)
    RelativeLayout rlnum2;
    @BindView(R.id.rlnum1)
    RelativeLayout rlnum1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;

    public ChanllengeExpandView(Context context) {
        this(context, null);
    }


    public ChanllengeExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChanllengeExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Pattern with one fractional digit, used for the hour and bigcal values on the podium.
     */
    final DecimalFormat decimalFormat = new DecimalFormat("0.0");

    private void init() {
    }

    /**
     * Bound to the looper of the thread that constructs the view. Both animation loops post to it,
     * so one removeCallbacksAndMessages call stops whichever loop is running.
     */
    Handler handler = new Handler();

    /**
     * Moves the view up 8 pixels per step, reposting itself after 1 ms, until its bottom is at or
     * above collapseOffset, then snaps to the collapsed bounds.
     */
    private void animateUp(float dy) {
        final float mUpY;
        if (dy >= viewHeight - collapseOffset) {
            mUpY = viewHeight - collapseOffset;
        } else {
            mUpY = dy;
        }
        // Drops any pending up or down step, so only one loop moves the view at a time and
        // starting one direction cancels the other.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.log("ExpandView", " 动画 mUpY: " + getTop() + " bottom:" + getBottom() + " dy: " + mUpY);
                // Checked before each move, so the last step may pass collapseOffset by up to 8
                // pixels before the snap puts the bottom exactly on it.
                if (getBottom() <= collapseOffset) {
                    layout(getLeft(), collapseOffset - viewHeight, getRight(), collapseOffset);
                    invalidate();
                } else {
                    layout(getLeft(), getTop() - 8, getRight(), getTop() - 8 + viewHeight);
                    handler.postDelayed(this, 1);
                }

            }
        });

    }

    /**
     * Mirror of animateUp: it moves the view down 8 pixels per 1 ms step until the bottom reaches
     * viewHeight, then snaps to top 0, the expanded position.
     */
    private void animateDown(float dy) {
        final float mUpY;
        if (dy <= collapseOffset - viewHeight) {
            mUpY = viewHeight - collapseOffset;
        } else {
            mUpY = dy;
        }
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.log("ExpandView", " 动画 mUpY: " + getTop() + " bottom:" + getBottom() + " dy: " + mUpY);
                if (getBottom() >= viewHeight) {
                    layout(getLeft(), 0, getRight(), viewHeight);
                    invalidate();
                } else {
                    layout(getLeft(), getTop() + 8, getRight(), getTop() + 8 + viewHeight);
                    handler.postDelayed(this, 1);
                }

            }
        });

    }


    /**
     * Fills up to three podium slots from list, in order. Slots 2 and 3 start hidden and are shown
     * only when the list has that entry; entries past the third are ignored. type picks the unit
     * suffix (1 and 4 step, 2 hour, 3 bigcal, anything else none) and the number format. Type 2
     * prints total with one decimal (1.26 gives "1.3"), type 3 divides the integer total by 1000
     * first (2360 gives "2.4"), and the others print the integer (8000 gives "8000").
     */
    private void populateRank(List<InvitionResponse> list, int type) {
        ivTwo.setVisibility(GONE);
        ivThird.setVisibility(GONE);
        iv2.setVisibility(GONE);
        iv3.setVisibility(GONE);
        rlnum2.setVisibility(GONE);
        rlnum3.setVisibility(GONE);
        int size = list.size();
        String unit = "";
        switch (type) {
            case 1:
                unit = getContext().getString(R.string.step);
                break;
            case 2:
                unit = getContext().getString(R.string.hour);
                break;
            case 3:
                unit = getContext().getString(R.string.bigcal);
                break;
            case 4:
                unit = getContext().getString(R.string.step);
                break;
        }
        for (int i = 0; i < size; i++) {
            switch (i) {
                case 0:
                    rlnum1.setVisibility(View.VISIBLE);
                    txtNum1.setText(list.get(0).nickName);
                    if (type == 2) {
                        txtOneValue.setText(decimalFormat.format(list.get(0).total.floatValue()) + unit);
                    } else if (type == 3) {
                        txtOneValue.setText(decimalFormat.format(list.get(0).total.intValue() / 1000f) + unit);
                    } else {
                        txtOneValue.setText(list.get(0).total.intValue() + unit);
                    }
                    BitmapUtil.loadBitmap(MyApplication.getAppContext(), list.get(0).avatar, R.mipmap.head_male, R.mipmap.head_male, ivOne);
                    break;
                case 1:
                    ivTwo.setVisibility(VISIBLE);
                    iv2.setVisibility(VISIBLE);
                    rlnum2.setVisibility(View.VISIBLE);
                    txtNum2.setText(list.get(1).nickName);
                    if (type == 2) {
                        txtTwoValue.setText(decimalFormat.format(list.get(1).total.floatValue()) + unit);
                    } else if (type == 3) {
                        txtTwoValue.setText(decimalFormat.format(list.get(1).total.intValue() / 1000f) + unit);
                    } else {
                        txtTwoValue.setText(list.get(1).total.intValue() + unit);
                    }
                    BitmapUtil.loadBitmap(MyApplication.getAppContext(), list.get(1).avatar, R.mipmap.head_male, R.mipmap.head_male, ivTwo);

                    break;
                case 2:
                    ivThird.setVisibility(VISIBLE);
                    iv3.setVisibility(VISIBLE);
                    rlnum3.setVisibility(View.VISIBLE);
                    txtNum3.setText(list.get(2).nickName);
                    if (type == 2) {
                        txtThirdValue.setText(decimalFormat.format(list.get(2).total.floatValue()) + unit);
                    } else if (type == 3) {
                        txtThirdValue.setText(decimalFormat.format(list.get(2).total.intValue() / 1000f) + unit);
                    } else {
                        txtThirdValue.setText(list.get(2).total.intValue() + unit);
                    }
                    BitmapUtil.loadBitmap(MyApplication.getAppContext(), list.get(2).avatar, R.mipmap.head_male, R.mipmap.head_male, ivThird);

                    break;
            }
        }
    }

    /**
     * Inflates slide_layout3 with no parent, binds the annotated fields against it, then replaces
     * any previous child. It must be called before setListData or setRemainTime, which dereference
     * these fields.
     */
    public void setContentView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.slide_layout3, null);
        ButterKnife.bind(this, contentView);
        contentLayout = contentView.findViewById(R.id.rlContent);
        listView = contentView.findViewById(R.id.listView);
        remainTimeView = contentView.findViewById(R.id.textView);
        final ChanllengeExpandView wrapView = this;
        // This is the label's only click path, because dispatchTouchEvent never forwards touches
        // to children; performClick fires it when a touch ends without a drag.
        remainTimeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fully expanded panel collapses and a fully collapsed one expands; a panel
                // stopped between the two ignores the tap.
                if (getTop() >= 0) {
                    wrapView.startAnimateUp(wrapView, collapseOffset - viewHeight);
                } else if (getTop() == collapseOffset - viewHeight) {
                    wrapView.startAnimateDown(ChanllengeExpandView.this, viewHeight - collapseOffset);
                }
            }
        });
        removeAllViews();
        addView(contentView);
    }

    /**
     * Chooses between the podium and the list. With more than three entries the list is shown: if
     * the first entry has challengeSuccess 1, the first three go on the podium and the list holds
     * the rest (last adapter argument 4); otherwise the whole list goes into the list (argument
     * 1). With one to three entries, the podium alone is shown when challengeSuccess is 1,
     * otherwise the list alone. A null or empty list hides both.
     */
    public void setListData(List<InvitionResponse> list, int type) {
        llRank.setVisibility(GONE);
        contentLayout.setVisibility(GONE);
        if (list != null && list.size() > 3) {
            // subList returns a view backed by list, so the adapter sees the same elements rather
            // than a copy.
            List<InvitionResponse> listview = list.subList(3, list.size());
            contentLayout.setVisibility(VISIBLE);
            if (list.get(0).challengeSuccess == 1) {
                ChallengeResultAdapter mAdapter = new ChallengeResultAdapter(getContext(), listview, type, 4);
                listView.setAdapter(mAdapter);
                llRank.setVisibility(View.VISIBLE);
                populateRank(list.subList(0, 3), type);
            } else {
                ChallengeResultAdapter mAdapter = new ChallengeResultAdapter(getContext(), list, type, 1);
                listView.setAdapter(mAdapter);
            }
        } else if (list != null && list.size() > 0) {
            if (list.get(0).challengeSuccess == 1) {
                llRank.setVisibility(View.VISIBLE);
                populateRank(list.subList(0, list.size()), type);
            } else {
                contentLayout.setVisibility(VISIBLE);
                ChallengeResultAdapter mAdapter = new ChallengeResultAdapter(getContext(), list, type, 1);
                listView.setAdapter(mAdapter);
            }
        } else {
            llRank.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
        }
        LogUtil.log("ExpandView", "heigth: " + viewHeight);
    }

    public void setRemainTime(String time) {
        remainTimeView.setText(time);
    }

    boolean isClickedDown;


    static void startAnimateUp(ChanllengeExpandView wrapView, float dy) {
        wrapView.animateUp(dy);
    }

    static void startAnimateDown(ChanllengeExpandView wrapView, float dy) {
        wrapView.animateDown(dy);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        LogUtil.log("ExpandView", "dispatchTouchEvent isClickedDown: " + isClickedDown);
        float mUpY = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // viewHeight is refreshed here, before any clamp in this gesture uses it.
                viewHeight = getHeight();
                isClickedDown = true;
                downY = event.getY();
                lastTop = getTop();
                return true;

            case MotionEvent.ACTION_UP:
                if (!isClickedDown) return false;
                mUpY = event.getY();
                LogUtil.log("ExpandView", "mUpY: " + mUpY + " mDownY:" + downY + " top:" + getTop() + " lastTOp: " + lastTop);
                // A downward release needs both the finger to end below its start and the top to
                // have moved down since DOWN; for example, lastTop -880 and top -500 starts
                // animateDown.
                if (mUpY - downY > 0 && getTop() - lastTop > 0) {
                    startAnimateDown(this, getTop());
                } else if (downY - mUpY > 0 && lastTop - getTop() > 0) {
                    startAnimateUp(this, getTop() - (collapseOffset - viewHeight));
                } else {
                    // neither a downward nor an upward drag: treat it as a tap
                    remainTimeView.performClick();
                    // Returns false here with isClickedDown still set.
                    return false;
                }
                // After a drag release, execution continues into the CANCEL branch, which returns
                // false because the flag was just cleared.
                isClickedDown = false;
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
                if (isClickedDown) {
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!isClickedDown) return false;
                // event.getY() is relative to the view, which moves with each layout call, so dy
                // is roughly the finger's movement since the previous MOVE rather than since DOWN.
                float dy = event.getY() - downY;
                int top = getTop();
                int bottom = getBottom();
                // Upward branch: the bottom may never go above collapseOffset. With viewHeight
                // 1000 and offset 120, a bottom of 300 and a dy of -250 would give 50, so the view
                // snaps to top -880 and bottom 120.
                if (dy < 0 || getScrollY() > 0) {
                    if (bottom + (int) dy <= collapseOffset) {
                        layout(getLeft(), collapseOffset - viewHeight, getRight(), collapseOffset);
                    } else {
                        layout(getLeft(), top + (int) dy, getRight(), bottom + (int) dy); // 相对于直接的上一个viewgroup的位置
                    }
                    invalidate(); // 刷新当前变化,ViewGroup重入dispatchDraw()重绘


                } else {
                    // Downward branch: the top may never go below 0, so the panel cannot be
                    // dragged lower than fully expanded.
                    if (top + (int) dy >= 0) {
                        layout(getLeft(), 0, getRight(), viewHeight);
                    } else {
                        layout(getLeft(), top + (int) dy, getRight(), bottom + (int) dy); // 相对于直接的上一个viewgroup的位置
                    }
                    invalidate(); // 刷新当前变化,ViewGroup重入dispatchDraw()重绘

                }
                return true;
        }
        // Reached for other actions, such as extra pointers going down or up.
        return isClickedDown;


    }

    /**
     * Changes the flag only; it does not move the view.
     */
    public void collapse() {
        if (expanded) {
            expanded = false;
        }
    }


    public void expand() {
        if (!expanded) {
            expanded = true;
        }
    }

    public boolean isExpand() {
        return expanded;
    }

    /**
     * Animates translationY from 0 to -dy over 400 ms with acceleration; translationY is separate
     * from the layout bounds the drag code moves. dy is clamped to ±(viewHeight - collapseOffset):
     * with 1000 and 120, a dy of 2000 becomes 880, and the view ends 880 pixels higher.
     */
    public void startAnim(float dy) {
        LogUtil.log("ExpandView", " startAnim dy: " + dy);
        if (dy >= viewHeight - collapseOffset) {
            dy = viewHeight - collapseOffset;
        } else if (dy <= collapseOffset - viewHeight) {
            dy = collapseOffset - viewHeight;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0, -dy);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(400);
        animator.start();
    }
}
