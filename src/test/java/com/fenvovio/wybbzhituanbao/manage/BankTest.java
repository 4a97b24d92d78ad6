/*
 * Exercises the bank card list and the add-card form under Robolectric, with the Backend recording
 * saveBank, defaultBank and delete requests. add() fills and saves one card from the intent the
 * list queued and is reused by both tests, with the bank chosen by its picker row. The list's
 * controller is stopped while the forms are open and restarted before the rows are read. The
 * second test checks that a number one digit off is refused before any saveBank is sent, and that
 * binding the same number twice is refused.
 */
package com.fenvovio.wybbzhituanbao.manage;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.AppTest;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.AddBankActivity;
import com.fenvovio.wybbzhituanbao.activity.BankActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bank cards listed, added with the bank picker, set as default and deleted. */
public class BankTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<BankActivity> cards() {
        // Opened as from the user centre, with the from extra set to UserCenterActivity.
        ActivityController<BankActivity> controller = Robolectric.buildActivity(BankActivity.class,
                new Intent(app, BankActivity.class).putExtra("from", "UserCenterActivity")).setup();
        settle();
        return controller;
    }

    /** Fills the add form opened from the card list and saves it; the bank is a row of the picker. */
    static AddBankActivity add(Intent opened, String name, String card, int bank, boolean asDefault) {
        AddBankActivity form = Robolectric.buildActivity(AddBankActivity.class, opened).setup().get();
        settle();
        ((EditText) form.findViewById(R.id.add_bank_name)).setText(name);
        ((EditText) form.findViewById(R.id.add_bank_cardno)).setText(card);
        form.findViewById(R.id.add_bank_area).performClick();
        // Picker rows are zero-based: the rows below show row 0 as 中国工商银行 and row 3 as 中国建设银行, and
        // row 3 is sent as bank.id 4.
        Steps.pick(bank);
        ((EditText) form.findViewById(R.id.add_bank_open)).setText("北京分行");
        ((CheckBox) form.findViewById(R.id.add_bank_switch)).setChecked(asDefault);
        // The branch is always typed as 北京分行, and the switch decides whether the card becomes the
        // default.
        form.findViewById(R.id.save_bank).performClick();
        settle();
        return form;
    }

    private Intent openForm(BankActivity list) {
        list.findViewById(R.id.add_bank).performClick();
        // Returns the queued start intent, from which add() builds the form.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void addTwoSetOneDefaultAndDeleteOne() {
        login("13800001701");
        ActivityController<BankActivity> controller = cards();
        BankActivity list = controller.get();
        ListView rows = list.findViewById(R.id.bank_list);
        assertEquals(0, rows.getAdapter().getCount());

        controller.pause().stop();
        // Each save finishes the form, and the second card is saved as the default.
        assertTrue(add(openForm(list), "张三", "6222021234567890128", 3, false).isFinishing());
        assertEquals("4", backend.last("app/member/bank/saveBank.json").get("bank.id"));
        assertTrue(add(openForm(list), "张三", "6217000012345678907", 0, true).isFinishing());
        controller.restart().resume();
        settle();
        // Rows show the bank and the card's last three digits, so a number ending 0128 appears as
        // **** 128, with 默认 on the default card.
        assertEquals("中国建设银行(**** 128)\n中国工商银行(**** 907)默认\n", Steps.rows(rows));

        Steps.tapRow(rows, 0);
        assertEquals("张三", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bank_user_name)).getText().toString());
        Steps.tap(R.id.bank_default);
        // Making the first card default sends isDefault 1 and moves the mark to it.
        assertEquals("1", backend.last("app/member/bank/defaultBank.json").get("isDefault"));
        assertEquals("中国建设银行(**** 128)默认\n中国工商银行(**** 907)\n", Steps.rows(rows));

        Steps.tapRow(rows, 1);
        Steps.tap(R.id.bank_delete);
        Steps.confirm();
        assertEquals("银行卡删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("中国建设银行(**** 128)默认\n", Steps.rows(rows));
    }

    @Test
    public void aWrongOrAlreadyBoundCardNumberIsRefused() {
        login("13800001702");
        Backend.Request sentBefore = backend.last("app/member/bank/saveBank.json");
        BankActivity list = cards().get();
        // Differs from the accepted number below only in its last digit, and is refused with a
        // toast and no saveBank request.
        AddBankActivity form = add(openForm(list), "张三", "6222021234567890125", 0, false);
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        assertEquals(sentBefore, backend.last("app/member/bank/saveBank.json"));

        assertTrue(add(openForm(list), "张三", "6222021234567890128", 0, false).isFinishing());
        // The same number again, under another bank, is refused as already bound and the form
        // stays open.
        form = add(openForm(list), "张三", "6222021234567890128", 1, false);
        assertEquals("该银行卡已绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
