/*
 * Tests the wallet screens: the overview, the cash wallet and card binding, withdrawal, points and
 * maintenance fund. Balances are seeded through WalletApi by mobile number and cards through the
 * app's own RequestCenter.saveBankIfo, and each test logs in a different mobile so members stay
 * apart. Flows are followed by reading the intent the app started and building that activity with
 * it. For screens started for a result, the form's result code and intent are handed back to the
 * opener through receiveResult. Each build or click that sends a request is followed by settle()
 * before views or backend.last are read.
 */
package com.fenvovio.wybbzhituanbao.wallet;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.AppTest;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.AddBankActivity;
import com.fenvovio.wybbzhituanbao.activity.BankActivity;
import com.fenvovio.wybbzhituanbao.activity.bwgold.BWGoldActivity;
import com.fenvovio.wybbzhituanbao.activity.gold.GoldActivity;
import com.fenvovio.wybbzhituanbao.activity.gold.GoldRegexActivity;
import com.fenvovio.wybbzhituanbao.activity.wallet.GetMoneyActivity;
import com.fenvovio.wybbzhituanbao.activity.wallet.GetMoneySuccessfulActivity;
import com.fenvovio.wybbzhituanbao.activity.wallet.WalletActivity;
import com.fenvovio.wybbzhituanbao.activity.wallet.WalletClassifyActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.manage.Steps;
import com.lidroid.xutils.exception.HttpException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import server.Backend;
import server.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet overview, cash wallet with its card, withdrawal, points and maintenance fund. */
public class WalletTest extends AppTest {
    /**
     * Read once per test instance; next() and the tests use it to find intents started from any
     * activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A card bound through the app's own request, as AddBankActivity sends it; returns its id. */
    private String bindCard(String card, String bank, String isDefault) {
        // A one-element array lets the anonymous callback write the id back; if the save fails,
        // doFailure leaves it unset and null is returned.
        final String[] id = new String[1];
        RequestCenter.saveBankIfo("张三", card, bank, "北京分行", isDefault, "", new HttpCallBack() {
            @Override
            public boolean doSucess(Object data, String message, String url) {
                // The new card's id is read from the reply's data.id and turned into a string, so
                // a numeric id 7 becomes "7".
                id[0] = String.valueOf(((HashMap<?, ?>) ((HashMap<?, ?>) data).get("data")).get("id"));
                return false;
            }

            @Override
            public boolean doFailure(HttpException error, String message, String url) {
                return false;
            }
        });
        // The save reply is only delivered during settle(), so id[0] is read after it.
        settle();
        return id[0];
    }

    /**
     * Asserts that the next started activity is of the given class, then builds it from that same
     * intent so its extras carry over. It throws NullPointerException if nothing was started.
     */
    private <T extends android.app.Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return started;
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void overviewShowsEachPurseAndOpensTheCashWallet() {
        String mobile = "13800003601";
        login(mobile);
        // The member is seeded with 100.5 in cash, 20 points and 200 in the maintenance fund
        // before the overview loads.
        WalletApi.credit(mobile, 100.5, "推荐佣金", "");
        WalletApi.points(mobile, 20, "注册奖励", "");
        WalletApi.fund(mobile, 200, "领取", "车险赠送");
        WalletClassifyActivity overview = Robolectric.buildActivity(WalletClassifyActivity.class).setup().get();
        settle();
        ListView rows = overview.findViewById(R.id.wallet_info);
        // The rendered rows are joined into one string and used as each assertion's message, so a
        // failure shows what the screen rendered.
        String shown = Steps.rows(rows);
        assertTrue(shown, shown.contains("金小豆20个累计获得20个，可抵扣保费"));
        assertTrue(shown, shown.contains("维保金200.0元"));
        assertTrue(shown, shown.contains("现金可提现100.5元共1笔收支"));
        // Row 3 is the cash purse and opens the cash wallet.
        rows.performItemClick(null, 3, 3);
        next(WalletActivity.class);
    }

    @Test
    public void cashWalletBindsACardAndPassesItsIdOn() {
        String mobile = "13800003701";
        login(mobile);
        WalletApi.credit(mobile, 88, "推荐佣金", "13900009999");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        settle();
        assertEquals("88.0", text(wallet, R.id.price));
        assertTrue(Steps.rows((ListView) wallet.findViewById(R.id.my_wallet_list)).contains("+88.0推荐佣金"));
        // With no card bound yet, the bank button reads as a bind prompt.
        assertEquals("去绑定", text(wallet, R.id.change_my_bank));

        wallet.findViewById(R.id.change_my_bank).performClick();
        // Binding is started for a result and tagged with from=WalletActivity, which the form
        // uses.
        ShadowActivity.IntentForResult bind = shadowOf(wallet).getNextStartedActivityForResult();
        assertEquals("WalletActivity", bind.intent.getStringExtra("from"));
        AddBankActivity form = Robolectric.buildActivity(AddBankActivity.class, bind.intent).setup().get();
        settle();
        // The default-card option is hidden on this path, yet the saved card is sent with
        // isDefault "1", so the first card becomes the default.
        assertEquals(View.GONE, form.findViewById(R.id.default_bank_ly).getVisibility());
        ((EditText) form.findViewById(R.id.add_bank_name)).setText("张三");
        ((EditText) form.findViewById(R.id.add_bank_cardno)).setText("6222021234567890128");
        form.findViewById(R.id.add_bank_area).performClick();
        // Steps.pick(0) chooses the first entry of the list opened by the area click; the wallet
        // later shows 中国工商银行 for the card.
        Steps.pick(0);
        ((EditText) form.findViewById(R.id.add_bank_open)).setText("北京分行");
        form.findViewById(R.id.save_bank).performClick();
        settle();
        assertTrue(form.isFinishing());
        assertEquals("1", backend.last("app/member/bank/saveBank.json").get("isDefault"));
        Intent result = shadowOf(form).getResultIntent();
        // Robolectric does not pass results between separately built activities, so the form's
        // code and intent are handed to the wallet by hand.
        shadowOf(wallet).receiveResult(bind.intent, shadowOf(form).getResultCode(), result);
        assertEquals("储蓄卡 中国工商银行", text(wallet, R.id.mybank_info));

        wallet.findViewById(R.id.deposit).performClick();
        Intent withdraw = shadowOf(app).getNextStartedActivity();
        assertEquals(GetMoneyActivity.class.getName(), withdraw.getComponent().getClassName());
        // The bind result carries a numeric bankId, and the withdraw intent forwards it together
        // with the full card number.
        assertTrue(String.valueOf(result.getStringExtra("bankId")).matches("[0-9]+"));
        assertEquals(result.getStringExtra("bankId"), withdraw.getStringExtra("bankId"));
        assertEquals("6222021234567890128", withdraw.getStringExtra("bankNo"));
    }

    @Test
    public void withdrawalGoesToTheCardPickedAndLowersTheBalance() {
        String mobile = "13800003801";
        login(mobile);
        WalletApi.credit(mobile, 100, "推荐佣金", "");
        // The first card is bound as default and the second as non-default; the wallet shows the
        // default card, and the test keeps the second card's id to compare later.
        bindCard("6222021234567890128", "4", "1");
        String second = bindCard("6217000012345678907", "1", "0");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        settle();
        assertEquals("已绑定银行卡: 储蓄卡    中国建设银行", text(wallet, R.id.mybank_info));
        wallet.findViewById(R.id.deposit).performClick();
        GetMoneyActivity getMoney = next(GetMoneyActivity.class);
        assertEquals("现金金额: 100.0", text(getMoney, R.id.money));

        getMoney.findViewById(R.id.change_my_bank).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(getMoney).getNextStartedActivityForResult();
        BankActivity cards = Robolectric.buildActivity(BankActivity.class, pick.intent).setup().get();
        settle();
        ((ListView) cards.findViewById(R.id.bank_list)).performItemClick(null, 1, 1);
        settle();
        assertTrue(cards.isFinishing());
        shadowOf(getMoney).receiveResult(pick.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("储蓄卡 中国工商银行", text(getMoney, R.id.bankInfo));

        // This button fills in the whole balance, 100.0.
        getMoney.findViewById(R.id.all_getMoney).performClick();
        assertEquals("100.0", text(getMoney, R.id.tixian_money));
        getMoney.findViewById(R.id.get_money).performClick();
        settle();
        // The verification code request names the picked card, not the default one, as the
        // account.
        assertEquals("6217000012345678907", backend.last("api/member/getVerificationCode.json").get("account"));
        View code = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) code.findViewById(R.id.re_send_code_et)).setText(backend.smsCodes.get(mobile));
        code.findViewById(R.id.re_send_code_confirm).performClick();
        settle();
        Backend.Request sent = backend.last("app/member/withdrawComplete.json");
        // The withdrawal sends the second card's id and the full amount.
        assertEquals(second, sent.get("id"));
        assertEquals("100.0", sent.get("withDrawMoney"));
        GetMoneySuccessfulActivity done = next(GetMoneySuccessfulActivity.class);
        assertEquals("100.0", text(done, R.id.withdraw));
        // The success screen masks the card to its last three digits, 907, while the wallet log
        // below shows the last four, 8907.
        assertEquals("中国工商银行(****907)", text(done, R.id.bankInfo));

        // A fresh wallet is built so the balance is loaded again after the withdrawal: 100 − 100 =
        // 0.0.
        wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        settle();
        assertEquals("0.0", text(wallet, R.id.price));
        assertTrue(Steps.rows((ListView) wallet.findViewById(R.id.my_wallet_list)).contains("-100.0提现至中国工商银行(尾号8907)"));
    }

    @Test
    public void anAmountOverTheBalanceIsCutAndAnEmptyOneIsNotSent() {
        String mobile = "13800003802";
        login(mobile);
        WalletApi.credit(mobile, 50, "推荐佣金", "");
        String card = bindCard("6222021234567890128", "4", "1");
        Backend.Request before = backend.last("api/member/getVerificationCode.json");
        GetMoneyActivity getMoney = Robolectric.buildActivity(GetMoneyActivity.class, new Intent(app, GetMoneyActivity.class)
                .putExtra("bankName", "中国建设银行").putExtra("myBalance", 50.0).putExtra("bankId", card)
                .putExtra("bankNo", "6222021234567890128")).setup().get();
        EditText amount = getMoney.findViewById(R.id.tixian_money);
        // The entry is capped at the balance passed in myBalance, so 80 becomes 50.0.
        amount.setText("80");
        assertEquals("50.0", amount.getText().toString());

        // before is captured ahead of the click, so the equality check below proves no new
        // verification-code request was sent for the empty amount.
        amount.setText("");
        getMoney.findViewById(R.id.get_money).performClick();
        settle();
        assertEquals("请输入取现金额", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.last("api/member/getVerificationCode.json"));
        // No code dialog may be left showing after the refused request.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pointsShowTheirLogAndOpenTheRules() {
        String mobile = "13800003901";
        login(mobile);
        // Seeding +120 then −20 gives a balance of 100, while the total earned counts only the
        // gain, 120.
        WalletApi.points(mobile, 120, "购买车险", "A001");
        WalletApi.points(mobile, -20, "抵扣保费", "");
        GoldActivity gold = Robolectric.buildActivity(GoldActivity.class).setup().get();
        settle();
        assertEquals("100", text(gold, R.id.points));
        assertEquals("120", text(gold, R.id.countPoints));
        String shown = Steps.rows((ListView) gold.findViewById(R.id.gold_list));
        // Rows show the reason, then 订单号: with the order id when one exists, then the signed
        // amount, each row ending in a newline.
        assertTrue(shown, shown.contains("抵扣保费-20\n"));
        assertTrue(shown, shown.contains("购买车险订单号:A001+120\n"));
        // The top bar's right button opens the points rules screen.
        gold.findViewById(R.id.top_bar_right).performClick();
        assertTrue(texts(next(GoldRegexActivity.class)).toString().contains("金小豆规则"));
    }

    @Test
    public void maintenanceFundShowsWhatIsLeftAndItsLog() {
        String mobile = "13800004001";
        login(mobile);
        // Seeding +200 then −50 leaves 150.0, and the total received stays 200.0.
        WalletApi.fund(mobile, 200, "领取", "车险赠送");
        WalletApi.fund(mobile, -50, "保养", "城东汽修厂");
        BWGoldActivity fund = Robolectric.buildActivity(BWGoldActivity.class).setup().get();
        settle();
        assertEquals("150.0", text(fund, R.id.bwg_points));
        assertEquals("200.0", text(fund, R.id.bwg_countPoints));
        String shown = Steps.rows((ListView) fund.findViewById(R.id.bwgold_list));
        // Fund rows show the reason and the note separated by a space, then the amount signed and
        // with one decimal.
        assertTrue(shown, shown.contains("保养 城东汽修厂-50.0\n"));
        assertTrue(shown, shown.contains("领取 车险赠送+200.0\n"));
    }
}
