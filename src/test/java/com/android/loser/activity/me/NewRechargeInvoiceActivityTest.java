/*
 * Drives the recharge-invoice flow end to end under Robolectric against the TestServer: from the
 * invoice manager into the recharge chooser, picking one recharge, then filling the invoice form
 * with a company title and submitting it. Each activity is built from the Intent its predecessor
 * recorded as started, so the screens are chained the way the app chains them. After submitting,
 * the test asks the server directly for the recharges that can still be invoiced. It then checks
 * that the chooser, still alive, has dropped the invoiced one and reset its count.
 */
package com.android.loser.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.TestServer;
import com.shvnya.ptb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewRechargeInvoiceActivityTest {

    /**
     * Every test runs logged in as a seeded account, since the invoice screens load that user's
     * recharges from the server.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
    }

    @Test
    public void companyInvoiceForAChosenRecharge() throws Exception {
        InvoiceManagerActivity manager = Robolectric.buildActivity(InvoiceManagerActivity.class, new Intent()).setup().get();
        manager.findViewById(R.id.recharge_invoice_rl).performClick();
        ChooseRechargeInvoiceActivity choose = Robolectric.buildActivity(ChooseRechargeInvoiceActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        // The chooser loads its deals asynchronously, and next stays disabled until at least one
        // deal is picked.
        assertTrue(TestServer.waitFor(() -> !choose.deals.isEmpty()));
        assertFalse(choose.findViewById(R.id.next_tv).isEnabled());
        ListView list = (ListView) choose.findViewById(R.id.listview);
        list.performItemClick(null, 0, 0);
        // The detail id is captured before submitting so it can be looked for later in the
        // server's list and in the chooser's reloaded deals.
        String detailId = choose.deals.get(0).getDetailId();
        choose.findViewById(R.id.next_tv).performClick();
        Intent toForm = shadowOf(choose).getNextStartedActivity();
        // Exactly one recharge was picked, so the form receives a one-element dealBeanList.
        assertEquals(1, ((java.util.List<?>) toForm.getSerializableExtra("dealBeanList")).size());

        NewRechargeInvoiceActivity form = Robolectric.buildActivity(NewRechargeInvoiceActivity.class, toForm).setup().get();
        LinearLayout contents = (LinearLayout) form.findViewById(R.id.invoice_content_ll);
        // Waits for the form's content list to reach three rows before any field is typed, so
        // typing does not race the form's load.
        assertTrue(TestServer.waitFor(() -> contents.getChildCount() == 3));
        TextView submit = (TextView) form.findViewById(R.id.submit_tv);
        ((EditText) form.findViewById(R.id.real_name_et)).setText("张伟");
        ((EditText) form.findViewById(R.id.phone_et)).setText("13800000001");
        // With a name and phone but no address, submit stays disabled; the address completes the
        // set.
        assertFalse(submit.isEnabled());
        ((EditText) form.findViewById(R.id.address_et)).setText("北京市海淀区");
        assertTrue(submit.isEnabled());
        // a company title needs the company's fields; its name is typed after choosing it
        form.findViewById(R.id.invoice_title_campany_tv).performClick();
        // Switching to the company title disables submit again until all four company fields are
        // filled.
        assertFalse(submit.isEnabled());
        ((EditText) form.findViewById(R.id.invoice_title_campany_et)).setText("某某科技有限公司");
        ((EditText) form.findViewById(R.id.invoice_tax_iden_number_et)).setText("91110000123456789X");
        ((EditText) form.findViewById(R.id.invoice_add_tel_et)).setText("北京 010-1234");
        ((EditText) form.findViewById(R.id.invoice_bank_account_et)).setText("6225880112345678");
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertTrue(TestServer.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null));
        assertEquals(NewRechargeInvoiceSuccessActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // the recharge can no longer be chosen
        String left = TestServer.ask("api/account/queryList",
                JSONObject.parseObject("{type:2,start:0,end:100,invoiceStatus:0}")).getJSONArray("list").toJSONString();
        // The id is wrapped in quotes so that a longer id which merely contains it does not count
        // as a match.
        assertFalse(left.contains("\"" + detailId + "\""));
        // the chooser reloads without it and counts nothing chosen
        assertTrue(TestServer.waitFor(() -> choose.deals.stream().noneMatch(d -> detailId.equals(d.getDetailId()))));
        // The count label reads zero chosen after the reload, and next is disabled again with it.
        assertEquals("已选择0个充值记录", ((TextView) choose.findViewById(R.id.choose_count_tv)).getText().toString());
        assertFalse(choose.findViewById(R.id.next_tv).isEnabled());
    }
}
