/*
 * Exercises the invoice-title screens of a fuel order with Robolectric, starting from the amount
 * screen that GasStationPayTest.price opens. save fills in and submits the add/edit screen. It
 * then hands that screen's result to the calling screen through receiveResult, so the caller's
 * onActivityResult runs as it would on a device. row reads the title text of one list row. The
 * first test adds a title, chooses it, and follows it into the order request and the pay screen's
 * entity. The second test refuses an empty title, then edits and deletes a saved one from the
 * manage screen.
 */
package com.fenvovio.wybbzhituanbao.gas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStationAddInvoiceActivity;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStationInputPriceActivity;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStationManagerInvoiceActivity;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStationPayActivity;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStationSelectInvoiceActivity;
import com.fenvovio.wybbzhituanbao.entity.OrderInfos;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invoice titles for a fuel order: choose one, add, edit, delete. */
public class GasStationInvoiceTest extends GasScreens {

    /** Types a title on the add/edit screen and saves it; the caller then gets the screen's result. */
    static void save(Activity caller, String title) {
        // The add/edit screen that the caller's tap started; callers must tap the add or edit
        // control first.
        GasStationAddInvoiceActivity add = follow(GasStationAddInvoiceActivity.class);
        ((EditText) add.findViewById(R.id.etCoupon)).setText(title);
        // Submitting a non-empty title finishes the screen; the assertion below stops the result
        // from being forwarded if the screen refused the input and stayed open.
        tap(add.findViewById(R.id.tvSubmit));
        assertTrue(add.isFinishing());
        // Delivers the add screen's own intent, result code and result data to the caller, which
        // is what makes the caller reload and show the saved title.
        shadowOf(caller).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        settle();
    }

    static String row(ListView list, int i) {
        // A null convertView makes the adapter inflate a new row, so the text reflects the
        // adapter's current data rather than a recycled view.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void aNewTitleIsChosenForTheOrder() {
        login("13700001111");
        GasStationInputPriceActivity price = GasStationPayTest.price("BJ001", "中石化天安门东加油站", 0, 0);
        tap(price.findViewById(R.id.rlInvoice));
        GasStationSelectInvoiceActivity select = follow(GasStationSelectInvoiceActivity.class);
        // With no saved titles, the no-invoice row is visible and already marked as the choice.
        assertTrue(select.findViewById(R.id.llNoInvoice).isShown());
        assertTrue(select.findViewById(R.id.ivNoInvoice).isSelected());

        tap(select.findViewById(R.id.tvAddInvoice));
        save(select, "蓝天科技有限公司");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        ListView list = select.findViewById(R.id.lvInvoice);
        assertTrue(select.findViewById(R.id.llInvoice).isShown());
        assertEquals("蓝天科技有限公司", row(list, 0));

        // Clicking position 0 with a null view chooses the first title; the select screen sets its
        // result, which the next line forwards to the amount screen.
        list.performItemClick(null, 0, 0);
        shadowOf(price).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("蓝天科技有限公司", ((TextView) price.findViewById(R.id.tvInvoice)).getText().toString());

        ((EditText) price.findViewById(R.id.etPrice)).setText("50");
        tap(price.findViewById(R.id.tvSubmit));
        Backend.Request sent = backend.last("app/refuel/saveRefuelStationOrder.json");
        // "1" records that an invoice was chosen; GasStationPayTest sees "0" for an order without
        // one.
        assertEquals("1", sent.get("invoiceState"));
        assertTrue(price.isFinishing());
        // The chosen title also travels in the order entity that the pay screen receives under
        // key_extra_entity.
        OrderInfos order = (OrderInfos) follow(GasStationPayActivity.class).getIntent().getSerializableExtra("key_extra_entity");
        assertEquals("蓝天科技有限公司", order.data.invoiceName);
    }

    @Test
    public void titlesAreEditedAndDeletedAndAnEmptyOneIsNotSaved() {
        login("13700002222");
        GasStationInputPriceActivity price = GasStationPayTest.price("BJ001", "中石化天安门东加油站", 0, 0);
        tap(price.findViewById(R.id.rlInvoice));
        GasStationSelectInvoiceActivity select = follow(GasStationSelectInvoiceActivity.class);
        tap(select.findViewById(R.id.tvAddInvoice));
        // Request count taken before the empty submit, so the comparison below proves nothing was
        // sent.
        int before = backend.received.size();
        GasStationAddInvoiceActivity add = follow(GasStationAddInvoiceActivity.class);
        ((EditText) add.findViewById(R.id.etCoupon)).setText("\n");
        // A title that is only a newline counts as empty: the screen shows the empty-title toast,
        // stays open and sends no request.
        tap(add.findViewById(R.id.tvSubmit));
        assertEquals("发票抬头内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(before, backend.received.size());
        ((EditText) add.findViewById(R.id.etCoupon)).setText("张三");
        tap(add.findViewById(R.id.tvSubmit));
        // The valid save is forwarded by hand here because this add screen was already obtained
        // above, and save would reach for a new one.
        shadowOf(select).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        settle();

        // The top bar's right control opens the manage screen that holds the edit and delete
        // icons.
        tap(select.findViewById(R.id.top_bar_right));
        GasStationManagerInvoiceActivity manage = follow(GasStationManagerInvoiceActivity.class);
        ListView list = manage.findViewById(R.id.lvInvoice);
        assertEquals("张三", row(list, 0));
        // The edit icon of the first row opens the add/edit screen, and save then overwrites the
        // title and returns the result to the manage screen.
        tap(list.getAdapter().getView(0, null, list).findViewById(R.id.ivEdit));
        save(manage, "张三工作室");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The list is read from the screen again after the edit, before its first row is checked.
        assertEquals("张三工作室", row(list = manage.findViewById(R.id.lvInvoice), 0));

        tap(list.getAdapter().getView(0, null, list).findViewById(R.id.ivDelete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // In this dialog the negative button confirms the deletion, as the success toast that
        // follows shows.
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After deleting the only title, the manage list holds no rows.
        assertEquals(0, ((ListView) manage.findViewById(R.id.lvInvoice)).getAdapter().getCount());
    }
}
