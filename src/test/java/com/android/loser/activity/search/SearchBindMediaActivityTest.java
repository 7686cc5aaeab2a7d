/*
 * Checks the search for media the user can bind. A typed name lists the matching products, and a
 * tapped row opens the edit screen with that product. When the edited product is posted on the
 * default EventBus, the listed row must take its new price and description. The user is logged in
 * first, because the search answers for the current user.
 */
package com.android.loser.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.android.loser.TestServer;
import com.android.loser.activity.me.EditMyBindMediaActivity;
import com.android.loser.domain.media.ProductInfoBean;
import com.shvnya.ptb.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchBindMediaActivityTest {

    @Test
    public void typedNameListsBindableMediaRowOpensEditAndEditEventUpdatesRow() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        // As MyBindMediasActivity starts it.
        SearchBindMediaActivity activity = Robolectric.buildActivity(SearchBindMediaActivity.class,
                new Intent().putExtra("key_word", "").putExtra("platform", 0)).setup().get();
        ((EditText) activity.findViewById(R.id.search_et)).setText("财经");
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Typing the name starts the search, and products ends with the single match.
        assertTrue(TestServer.waitFor(() -> activity.products.size() == 1));
        // The footer view is excluded, so the adapter holds one product row.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("财经周刊精选", activity.products.get(0).getMediaName());

        // An item click at position 0 with no view opens the edit screen, with the product
        // serialized under "ProductInfoBean".
        list.performItemClick(null, 0, 0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditMyBindMediaActivity.class.getName(), edit.getComponent().getClassName());
        ProductInfoBean product = (ProductInfoBean) edit.getSerializableExtra("ProductInfoBean");
        assertEquals("p6", product.getId());

        // The product taken from the intent is changed and posted as an edit screen would post it.
        // The activity's row at index 0 must then hold the posted price and description.
        product.setPrice(123400);
        product.setProductDesc("新的说明");
        EventBus.getDefault().post(product);
        assertEquals(123400, activity.products.get(0).getPrice());
        assertEquals("新的说明", activity.products.get(0).getProductDesc());
    }
}
