/*
 * Tests the bound-media list, reached from the My tab. Each test registers a new user and binds
 * media through the server API, so the data of one test does not show up in another. The list is
 * sorted and filtered through its dialogs, and its rows open the edit screen. Edited prices are
 * checked on the server in hundredths of the shown amount, and a new bind goes from the search to
 * the success screen. Every started activity is opened through a parcel round trip of its intent.
 */
package com.android.loser.activity.me;

import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.TestServer;
import com.android.loser.activity.MyActivity;
import com.android.loser.activity.media.BindMediaSuccessActivity;
import com.android.loser.activity.search.SearchAllPlatformMediaActivity;
import com.android.loser.activity.search.SearchBindMediaActivity;
import com.android.loser.domain.media.ProductInfoBean;
import com.shvnya.ptb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bound media: the list behind the My tab's entry, editing a row, and binding a new media. */
@RunWith(RobolectricTestRunner.class)
public class MyBindMediasActivityTest {

    /**
     * One server serves the whole class.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Binds a media for the logged-in user straight through the API. The price is in hundredths of
     * the displayed amount, and the test with the on-shelf filter treats state 1 as on shelf and 0
     * as off.
     */
    private static void bind(String pMid, int type, long price, int state) throws Exception {
        TestServer.ask("api/product/bindmediainfo", JSONObject.parseObject(
                "{pMid:'" + pMid + "',type:" + type + ",price:" + price + ",desc:'软文',state:" + state + "}"));
    }

    /** The activity that the intent starts, its extras parcelled as the system hands them on. */
    private static <T extends Activity> T open(Class<T> cls, Intent started) {
        // The assertion catches an intent that went to another screen before the wrong activity is
        // built.
        assertEquals(cls.getName(), started.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Writing the intent to a parcel and reading it back gives the new activity copies of its
        // Serializable extras, as the system would, so it shares no objects with the screen that
        // started it.
        return Robolectric.buildActivity(cls, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    /**
     * Takes the next started intent off the shadow's queue; each call consumes one.
     */
    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Opens the list the way a user does, through the bound-media count on the My tab.
     */
    private static MyBindMediasActivity openList() {
        MyActivity my = Robolectric.buildActivity(MyActivity.class, new Intent()).setup().get();
        my.findViewById(R.id.bind_media_counts_tv).performClick();
        return open(MyBindMediasActivity.class, next(my));
    }

    private static void clickRow(ListView list, int position) {
        // The row's position also serves as its id, and the row view is read from the list's
        // laid-out children, so the list must be laid out first.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void theListSortsFiltersAndOpensItsEntries() throws Exception {
        AccountTests.newUser("13900000301");
        // Prices 300000, 100000 and 200000 with states 1, 0 and 1, so sorting and the on-shelf
        // filter each give a distinct order.
        bind("m1", 1, 300000, 1);
        bind("m6", 2, 100000, 0);
        bind("m10", 3, 200000, 1);
        MyBindMediasActivity activity = openList();
        assertTrue(waitFor(() -> activity.products.size() == 3));

        // price low to high
        activity.findViewById(R.id.sort_tv).performClick();
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.select_option_ll)).getChildAt(1).performClick();
        // Option 1 of the sort dialog is price low to high, giving 100000, 200000 and then 300000.
        assertTrue(waitFor(() -> activity.products.size() == 3 && activity.products.get(0).getPrice() == 100000));
        assertEquals(200000, activity.products.get(1).getPrice());
        assertEquals("价格 低-高", ((TextView) activity.findViewById(R.id.sort_tv)).getText().toString());

        // on shelf only
        activity.findViewById(R.id.select_option_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.status_on_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.normal_select_ensure_tv).performClick();
        // The on-shelf filter drops m6 (state 0), leaving m10 at 200000 followed by m1 at 300000.
        assertTrue(waitFor(() -> activity.products.size() == 2 && activity.products.get(0).getPrice() == 200000));

        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Position 0 is a header, so position 1 is the first product, m10.
        clickRow(list, 1);
        Intent edit = next(activity);
        assertEquals(EditMyBindMediaActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("m10", ((ProductInfoBean) edit.getSerializableExtra("ProductInfoBean")).getPMid());
        activity.findViewById(R.id.search_rl).performClick();
        assertEquals(SearchBindMediaActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.title_common_right_tv).performClick();
        Intent add = next(activity);
        assertEquals(SearchAllPlatformMediaActivity.class.getName(), add.getComponent().getClassName());
        // The add button opens the all-platform search with forBind set, so a pick from it goes on
        // to binding.
        assertTrue(add.getBooleanExtra("forBind", false));
    }

    @Test
    public void anEditedPriceReachesTheServerAndTheListRow() throws Exception {
        AccountTests.newUser("13900000302");
        bind("m2", 1, 300000, 1);
        MyBindMediasActivity activity = openList();
        assertTrue(waitFor(() -> activity.products.size() == 1));
        clickRow((ListView) activity.findViewById(R.id.listview), 1);
        EditMyBindMediaActivity edit = open(EditMyBindMediaActivity.class, next(activity));
        TextView done = (TextView) edit.findViewById(R.id.title_common_right_tv);
        EditText price = (EditText) edit.findViewById(R.id.price_et);
        // The stored 300000 is shown as 3000.00, since the price is held in hundredths.
        assertEquals("3000.00", price.getText().toString());

        // the agreement is asked before anything can be sent
        price.setText("88.5");
        // With the agreement box unchecked, done stays disabled even though a valid price is
        // typed.
        assertFalse(done.isEnabled());
        ((CheckBox) edit.findViewById(R.id.user_protocol_cb)).setChecked(true);
        price.setText("2000000000");
        done.performClick();
        // 2000000000 is refused with a toast on the edit screen and nothing is saved.
        assertEquals("请输入合理价格", ShadowToast.getTextOfLatestToast());
        price.setText("88.5");
        done.performClick();
        assertTrue(waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(edit.isFinishing());
        // 88.5 is saved as 8850, and the list row updates as well as the server.
        assertEquals(8850, activity.products.get(0).getPrice());
        JSONArray stored = TestServer.ask("api/product/list", JSONObject.parseObject("{start:0,end:20}")).getJSONArray("list");
        assertEquals(8850, stored.getJSONObject(0).getLongValue("price"));
    }

    @Test
    public void aPriceInCentsIsSavedWhole() throws Exception {
        AccountTests.newUser("13900000304");
        bind("m2", 1, 300000, 1);
        MyBindMediasActivity activity = openList();
        assertTrue(waitFor(() -> activity.products.size() == 1));
        clickRow((ListView) activity.findViewById(R.id.listview), 1);
        EditMyBindMediaActivity edit = open(EditMyBindMediaActivity.class, next(activity));
        ((CheckBox) edit.findViewById(R.id.user_protocol_cb)).setChecked(true);
        ((EditText) edit.findViewById(R.id.price_et)).setText("19.99");
        edit.findViewById(R.id.title_common_right_tv).performClick();
        assertTrue(waitFor(() -> edit.isFinishing()));
        JSONArray stored = TestServer.ask("api/product/list", JSONObject.parseObject("{start:0,end:20}")).getJSONArray("list");
        assertEquals(1999, stored.getJSONObject(0).getLongValue("price"));
    }

    @Test
    public void aNewBindFromTheSearchEndsOnTheSuccessScreen() throws Exception {
        AccountTests.newUser("13900000303");
        MyBindMediasActivity activity = openList();
        activity.findViewById(R.id.search_rl).performClick();
        SearchBindMediaActivity search = open(SearchBindMediaActivity.class, next(activity));
        ((EditText) search.findViewById(R.id.search_et)).setText("数码");
        ListView rows = (ListView) search.findViewById(R.id.listview);
        // Waits until exactly one result remains after the footer is left out, and until rows are
        // laid out so clickRow can reach them.
        assertTrue(waitFor(() -> rows.getCount() - rows.getFooterViewsCount() == 1 && rows.getChildCount() > 0));
        // The search list has no header, so its first result is position 0.
        clickRow(rows, 0);
        EditMyBindMediaActivity edit = open(EditMyBindMediaActivity.class, next(search));
        // A row from the search reaches the edit screen with no id, unlike rows opened from the
        // bound list.
        assertNull(edit.productInfo.getId());

        ((EditText) edit.findViewById(R.id.price_et)).setText("66");
        ((EditText) edit.findViewById(R.id.media_des_et)).setText("新品测评");
        ((CheckBox) edit.findViewById(R.id.user_protocol_cb)).setChecked(true);
        edit.findViewById(R.id.title_common_right_tv).performClick();
        assertTrue(waitFor(() -> edit.isFinishing()));
        assertEquals(BindMediaSuccessActivity.class.getName(), next(edit).getComponent().getClassName());
        JSONObject stored = TestServer.ask("api/product/list", JSONObject.parseObject("{start:0,end:20}")).getJSONArray("list").getJSONObject(0);
        // The search for the typed word picks m5, which is now stored at 6600 for the price 66.
        assertEquals("m5", stored.getString("pMid"));
        assertEquals(6600, stored.getLongValue("price"));
    }
}
