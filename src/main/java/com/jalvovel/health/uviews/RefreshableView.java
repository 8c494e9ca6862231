package com.jalvovel.health.uviews;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvovel.heathdetect.R;

/**
 * A custom view used for refreshing data.
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {

    /**
     * saves the height of topmargin.
     */
    int hiddenMargin;

    /**
     * whether the header has been laid out.
     */
    private boolean layoutDone;

    /**
     * the singal of pull to refresh or not.
     */
    private boolean pullable;

    /**
     * save the first touch point of the y coordinate.
     */
    private float startY;

    /**
     * the touch slop.
     */
    private int touchSlop;

    /**
     * shared preference object.
     */
    private SharedPreferences prefs;

    /**
     * the listview.
     */
    private ListView listView;

    /**
     * the view of pull-to-refresh layout.
     */
    View headerView;

    /**
     * the icon showing refreshing.
     */
    private ProgressBar progressBar;

    /**
     * the arrow to show status.
     */
    private ImageView arrow;

    /**
     * the text description for screen shows.
     */
    private TextView description;

    /**
     * the last time has been udpated.
     */
    private TextView updatedAt;

    /**
     * the header view motion.
     */
    ViewGroup.MarginLayoutParams headerLayoutParams;

    /**
     * refresh listener used for refreshing data.
     */
    OnRefreshListener refreshListener;

    /**
     * refresh status is not updated yet.
     */
    public static final int  NOT_ANYDATA = -1;

    /**
     * id of resource.
     */
    private int lastUpdatedKey = NOT_ANYDATA;

    /**
     * last updated time.
     */
    private long lastUpdatedTime;

    /**
     * refresh status: pull to refresh.
     */
    static final int STATUS_PULL_TO_REFRESH = 0;

    /**
     * refresh status: release to refresh.
     */
    static final int STATUS_RELEASE_TO_REFRESH = 1;

    /**
     * refresh status: refreshing.
     */
    static final int STATUS_REFRESHING = 2;

    /**
     * refresh status: refresh done.
     */
    static final int STATUS_REFRESH_FINISHED = 3;

    /**
     * the current status.
     */
    int state = STATUS_REFRESH_FINISHED;

    /**
     * the last status.
     */
    private int lastState = state;

    /**
     * the constructor.
     *
     * @param context the context of the who called this object.
     * @param attrs the attributes of the XML tag that is inflating the view.
     * @description get the pull-to-refresh layout from the XML
     * set the view as a header.
     */
    public RefreshableView(Context context, AttributeSet attrs) {
        // The header is inserted at index 0 before layout, so the ListView declared in XML becomes
        // child 1, which onLayout casts.
        super(context, attrs);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // With no root, the inflated header is returned unattached, so addView below is needed.
        headerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, null, true);
        progressBar = (ProgressBar) headerView.findViewById(R.id.progress_bar);
        arrow = (ImageView) headerView.findViewById(R.id.arrow);
        description = (TextView) headerView.findViewById(R.id.description);
        updatedAt = (TextView) headerView.findViewById(R.id.updated_at);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // At this point lastUpdatedKey is still NOT_ANYDATA, so the text is read from the
        // "updated_at-1" key.
        updateLastUpdatedText();
        setOrientation(VERTICAL);
        addView(headerView, 0);
    }

    /**
     * update the status of the header view.
     */
    final void updateHeaderView() {
        // This only acts on a change of state, so the arrow is not re-animated on every move
        // event. lastState is advanced by onTouch, not here.
        if (lastState != state) {
            if (state == STATUS_PULL_TO_REFRESH) {
                description.setText(getResources().getString(R.string.pull_to_refresh));
                arrow.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                rotateArrow();
            } else if (state == STATUS_RELEASE_TO_REFRESH) {
                description.setText(getResources().getString(R.string.release_to_refresh));
                arrow.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                rotateArrow();
            } else if (state == STATUS_REFRESHING) {
                description.setText(getResources().getString(R.string.refreshing));
                progressBar.setVisibility(View.VISIBLE);
                arrow.clearAnimation();
                arrow.setVisibility(View.GONE);
            }
            // update last updated time text.
            updateLastUpdatedText();
        }
    }

    /**
     * set the thread sleep millisec.
     *
     * @param millisec the pause of the current thread
     */
    final void sleep(int millisec) {
        // Called from the tasks' background threads. An interrupt is swallowed, so the caller's
        // loop goes on.
        try {
            Thread.sleep(millisec);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * rotate the arrow to show refresh status.
     */
    private void rotateArrow() {
        float pivotX = arrow.getWidth() / 2f;
        float pivotY = arrow.getHeight() / 2f;
        float fromDegrees = 0f;
        float toDegrees = 0f;
        // Pull turns the arrow back from 180 to 360 degrees, and release turns it 0 to 180. Any
        // other state gives a 0 degree animation.
        if (state == STATUS_PULL_TO_REFRESH) {
            fromDegrees = 180f;
            toDegrees = 360f;
        } else if (state == STATUS_RELEASE_TO_REFRESH) {
            fromDegrees = 0f;
            toDegrees = 180f;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        animation.setDuration(100);
        // Keeps the arrow at its end angle after the 100 ms animation.
        animation.setFillAfter(true);
        arrow.startAnimation(animation);
    }

    /**
     * Update the description used to display the lastupdated time.
     */
    private void updateLastUpdatedText() {
        // The stored value is keyed per list id, and -1 means no time was ever stored.
        lastUpdatedTime = prefs.getLong("updated_at" + lastUpdatedKey, -1);
        long currentTime = System.currentTimeMillis();
        long timePassed = currentTime - lastUpdatedTime;
        long timeIntoFormat;
        String updateAtValue;
        // a month counts 30 days and a year 12 months.
        if (lastUpdatedTime == -1) {
            updateAtValue = getResources().getString(R.string.not_updated_yet);
        } else if (timePassed < 0) {
            updateAtValue = getResources().getString(R.string.time_error);
        } else if (timePassed < DateUtils.MINUTE_IN_MILLIS) {
            updateAtValue = getResources().getString(R.string.updated_just_now);
        } else if (timePassed < DateUtils.HOUR_IN_MILLIS) {
            timeIntoFormat = timePassed / DateUtils.MINUTE_IN_MILLIS;
            String value = timeIntoFormat + "\u5206\u949f";
            updateAtValue = String.format(getResources().getString(R.string.updated_at), value);
        } else if (timePassed < DateUtils.DAY_IN_MILLIS) {
            timeIntoFormat = timePassed / DateUtils.HOUR_IN_MILLIS;
            String value = timeIntoFormat + "\u5c0f\u65f6";
            updateAtValue = String.format(getResources().getString(R.string.updated_at), value);
        } else if (timePassed < 2592000000L) {
            timeIntoFormat = timePassed / DateUtils.DAY_IN_MILLIS;
            String value = timeIntoFormat + "\u5929";
            updateAtValue = String.format(getResources().getString(R.string.updated_at), value);
        } else if (timePassed < 31104000000L) {
            timeIntoFormat = timePassed / 2592000000L;
            String value = timeIntoFormat + "\u4e2a\u6708";
            updateAtValue = String.format(getResources().getString(R.string.updated_at), value);
        } else {
            timeIntoFormat = timePassed / 31104000000L;
            String value = timeIntoFormat + "\u5e74";
            updateAtValue = String.format(getResources().getString(R.string.updated_at), value);
        }
        updatedAt.setText(updateAtValue);
    }

    /**
     * Judge whether it is able to pull to refresh.
     *
     * @param event MotionEvent
     */
    private void setIsAbleToPull(MotionEvent event) {
        // An empty list has no first child and is always pullable.
        View firstChild = listView.getChildAt(0);
        if (firstChild != null) {
            int firstVisiblePos = listView.getFirstVisiblePosition();
            //if it has already the top of the listview
            if (firstVisiblePos == 0 && firstChild.getTop() == 0) {
                // startY is taken only when the list first reaches the top, so the drag distance
                // counts from there.
                if (!pullable) {
                    startY = event.getRawY();
                }
                pullable = true;
            } else {
                // Once the list has scrolled away from the top, a partly shown header snaps back
                // to hidden.
                if (headerLayoutParams.topMargin != hiddenMargin) {
                    headerLayoutParams.topMargin = hiddenMargin;
                    headerView.setLayoutParams(headerLayoutParams);
                }
                pullable = false;
            }
        } else {
            pullable = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs once. Later layouts must not reset the margin while the header is being pulled.
        if (changed && !layoutDone) {
            // Example: a 120 px header gives a margin of -120, which places it fully above the
            // list.
            hiddenMargin = -headerView.getHeight();
            headerLayoutParams = (MarginLayoutParams) headerView.getLayoutParams();
            headerLayoutParams.topMargin = hiddenMargin;
            // Child 1 must be a ListView or this cast throws.
            listView = (ListView) getChildAt(1);
            listView.setOnTouchListener(this);
            layoutDone = true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs before the switch so that startY and pullable match this event.
        setIsAbleToPull(event);
        if (pullable) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // get the distance moved during the drag.
                int distance = (int) (event.getRawY() - startY);
                // Moves shorter than the touch slop return false and let the list scroll normally.
                if ((distance > 0 || headerLayoutParams.topMargin > hiddenMargin)
                        && distance >= touchSlop) {
                    if (state != STATUS_REFRESHING) {
                        // The state comes from the margin set by the previous move. Example: a 300
                        // px drag with hidden -120 gives margin 30, so the next move switches to
                        // release.
                        if (headerLayoutParams.topMargin > 0) {
                            state = STATUS_RELEASE_TO_REFRESH;
                        } else {
                            state = STATUS_PULL_TO_REFRESH;
                        }
                        // set the layout top margin by the half of the drag distance.
                        headerLayoutParams.topMargin = (distance / 2) + hiddenMargin;
                        headerView.setLayoutParams(headerLayoutParams);
                    }
                } else {
                    return false;
                }
                break;
            default:
                // Covers up, cancel and any other action that ends the drag.
                if (state == STATUS_RELEASE_TO_REFRESH) {
                    // publish the final message of the task.
                    new RefreshingTask(this).execute();
                } else if (state == STATUS_PULL_TO_REFRESH) {
                    // using a reset thread to reset the topmargin.
                    new ResetHeaderTask(this).execute();
                }
                break;
            }
            if (state == STATUS_PULL_TO_REFRESH || state == STATUS_RELEASE_TO_REFRESH) {
                // update headerView's page.
                updateHeaderView();
                // The event is consumed while pulling, and the list item is kept from showing as
                // pressed or focused.
                listView.setPressed(false);
                listView.setFocusable(false);
                listView.setFocusableInTouchMode(false);
                lastState = state;
                return true;
            }
        }
        return false;
    }

    /**
     * set the pull to refresh listener.
     *
     * @param listener the listener did the refresh work
     * @param id the id of the resource
     */
    public void setOnRefreshListener(OnRefreshListener listener, int id) {
        // The id picks the preference key. The text shows it at the next state change.
        refreshListener = listener;
        lastUpdatedKey = id;
    }
}
