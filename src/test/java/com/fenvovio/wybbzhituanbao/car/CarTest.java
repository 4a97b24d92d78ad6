/*
 * Tests the car-insurance screens: the tab that takes a plate to a quote, and the full quote from
 * package and insurer through covers, prices and holder data. It also checks how the chosen covers
 * change the prices and the request, the stops for a missing cover or an unknown car, and the
 * other quote screens opened straight from intents. Screens are followed with next, which checks
 * the next started intent's class, builds that activity from the intent and settles. Covers are
 * chosen with cover, which opens a row's right-hand menu and hands the dialog to CarFlow.pick.
 * Each test logs in first with its own mobile.
 */
package com.fenvovio.wybbzhituanbao.car;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvovio.wybbzhituanbao.AppTest;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.CarInsuranceActivity;
import com.fenvovio.wybbzhituanbao.activity.HomeActivity;
import com.fenvovio.wybbzhituanbao.activity.SelectActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.PriceInfoActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.UserCarInfoActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.UserInfoActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.car.CarBuyActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.car.CarBuyCompanyActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.car.CarBuyNewActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.car.CarBuySelectActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.car.CarInfoAactivity;
import com.fenvovio.wybbzhituanbao.activity.buy.car.DeliveryActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.car.FeePointActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.car.InsuranceKindInfoActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.car.NewCarActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.car.NewCarCompleteAcitvity;
import com.fenvovio.wybbzhituanbao.activity.buy.car.NewCarInfoActivity;
import com.fenvovio.wybbzhituanbao.activity.car.DriverInfoActivity;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Backend;

import static com.fenvovio.wybbzhituanbao.car.CarFlow.pick;
import static com.fenvovio.wybbzhituanbao.car.CarFlow.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car-insurance tab, a car-insurance quote and the other quote screens. */
public class CarTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the next intent started anywhere in the application, so it also catches screens
     * started by other activities; it fails if there is none or the class differs.
     */
    private <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Builds a new view for the row from the adapter, so it reflects the adapter's current state
     * rather than a view on screen.
     */
    private static View row(Activity a, int list, int position) {
        ListView lv = a.findViewById(list);
        return lv.getAdapter().getView(position, null, lv);
    }

    /** Picks an option of a coverage row of CarInfoAactivity through its right-hand menu. */
    private static void cover(Activity a, int list, int position, String option) {
        ListView lv = a.findViewById(list);
        // Prefers the list's own child at that index when enough rows are laid out, and otherwise
        // builds the row from the adapter. Child index and position line up only while the first
        // row shown is row 0.
        View row = lv.getChildCount() > position ? lv.getChildAt(position) : row(a, list, position);
        row.findViewById(R.id.insurance_item_isInsurance).performClick();
        pick(ShadowDialog.getLatestDialog(), option);
    }

    /** The title of the first ad in the tab's list. */
    private static String ad(CarInsuranceActivity tab) {
        ListView list = tab.findViewById(R.id.car_inserance_lv);
        // Concatenating an empty string turns a missing title into the text null, so the assert
        // fails on it instead of throwing.
        return ((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("advTitle") + "";
    }

    @Test
    public void tabTakesThePlateToTheQuote() {
        login("13900000019");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        settle();
        home.findViewById(R.id.radio_insurance).performClick();
        settle();
        CarInsuranceActivity tab = (CarInsuranceActivity) home.getCurrentActivity();
        assertEquals("车险知识", ad(tab));

        // Pressing go with no plate typed shows the empty-plate toast.
        tab.findViewById(R.id.car_inserance_go_rl).performClick();
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        // The region picker sets the plate's area, which is sent with the typed number as a
        // separate extra.
        tab.findViewById(R.id.car_inserance_num_bt).performClick();
        pick(ShadowDialog.getLatestDialog(), "粤");
        type(tab, R.id.car_inserance_num_et, "B88888");
        tab.findViewById(R.id.car_inserance_go_rl).performClick();
        // Read from the tab activity itself, since the tab started the select screen.
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(CarBuySelectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("粤", intent.getStringExtra("carNoArea"));
        assertEquals("B88888", intent.getStringExtra("carNo"));

        // A later visit: the cached ads show and the server's "unchanged" reply keeps them.
        CarInsuranceActivity again = Robolectric.buildActivity(CarInsuranceActivity.class,
                new Intent(app, CarInsuranceActivity.class).putExtra("beForm", "").putExtra("backVisible", false)).setup().get();
        settle();
        // The repeat visit sends an md5 with the ad request, and the ad shown is still the cached
        // one.
        assertTrue(backend.last("app/adv/getByApGroup.json").params.containsKey("md5"));
        assertEquals("车险知识", ad(again));
    }

    @Test
    public void quoteFromThePackageToTheChosenInsurer() {
        login("13900000020");
        CarBuySelectActivity select = Robolectric.buildActivity(CarBuySelectActivity.class, new Intent(app, CarBuySelectActivity.class)
                .putExtra("beForm", "MainActivity").putExtra("backVisible", true)).setup().get();
        settle();
        // Package row 0 is clicked through performItemClick with a freshly built row view.
        View pack = row(select, R.id.car_buy_select_insurance_lv, 0);
        ListView packages = select.findViewById(R.id.car_buy_select_insurance_lv);
        packages.performItemClick(pack, 0, 0);
        FeePointActivity fee = next(FeePointActivity.class);
        withText(fee.getWindow().getDecorView(), "下一步").performClick();
        CarBuyCompanyActivity company = next(CarBuyCompanyActivity.class);
        assertTrue(texts(company).contains("标准版(商业险+交强险)"));
        ListView companies = company.findViewById(R.id.car_buy_select_company_lv);
        // Company row 1 is chosen, and the buy screen must show that insurer's name.
        companies.performItemClick(row(company, R.id.car_buy_select_company_lv, 1), 1, 1);
        CarBuyActivity buy = next(CarBuyActivity.class);
        assertTrue(texts(buy).contains("中国平安"));

        // The plate is typed in lower case; the request below shows it was sent in upper case as
        // A12345.
        type(buy, R.id.carNo, "a12345");
        type(buy, R.id.user_name, "张三");
        type(buy, R.id.idCard, "110101199003071234");
        buy.findViewById(R.id.carbuy_company).performClick();
        // Last year's insurer is set through the picker and sent as lastYearCompany.
        pick(ShadowDialog.getLatestDialog(), "中国人保");
        buy.findViewById(R.id.search).performClick();
        CarInfoAactivity info = next(CarInfoAactivity.class);
        Backend.Request reIns = backend.last("app/ins/getReInsInfo2.json");
        assertEquals("A12345", reIns.get("carNo"));
        assertEquals("中国人保", reIns.get("lastYearCompany"));
        assertTrue(texts(info).contains("京A12345"));

        // All of base rows 0 to 4 are set, since leaving one unchosen stops the quote, as the stop
        // test shows.
        cover(info, R.id.base_insurance, 0, "投保");
        cover(info, R.id.base_insurance, 1, "50万");
        cover(info, R.id.base_insurance, 2, "1万");
        cover(info, R.id.base_insurance, 3, "1万");
        cover(info, R.id.base_insurance, 4, "投保");
        cover(info, R.id.addinsurance, 1, "国产玻璃");
        cover(info, R.id.addinsurance, 4, "投保");
        // An add-on's no-deductible button leaves the basic covers as chosen.
        row(info, R.id.addinsurance, 4).findViewById(R.id.insurance_item_buJiMianPei).performClick();
        // The covers reach the price request: row 1's 50万 is sent as 500000, and the rows set to
        // insure are sent as 1.
        info.findViewById(R.id.confirm_submit).performClick();
        InsuranceKindInfoActivity kinds = next(InsuranceKindInfoActivity.class);
        Backend.Request asked = backend.last("app/ins/getInsuranceCompany.json");
        assertEquals("1", asked.get("cheSun"));
        assertEquals("500000", asked.get("sanZhe"));
        assertEquals("1", asked.get("boLi"));
        List<String> shown = texts(kinds);
        // The list is printed on failure; it must show insurer row 1's name and a timed-out row
        // that offers a new quote.
        assertTrue(shown.toString(), shown.contains("中国平安") && shown.contains("报价超时,点我重新报价"));

        ListView quotes = kinds.findViewById(R.id.kind_price_insurance);
        View pingAn = quotes.getAdapter().getView(1, null, quotes);
        // Choosing row 1 changes the adapter, so the row is built again before its details button
        // is pressed.
        pingAn.findViewById(R.id.chooise_company_ll_a).performClick();
        pingAn = quotes.getAdapter().getView(1, null, quotes);
        pingAn.findViewById(R.id.kind_all_ll_a).performClick();
        // The details dialog for row 1 shows the lamp cover line and the 50万 third-party amount
        // chosen above.
        View details = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, details.findViewById(R.id.priceinfo_chedeng_ly).getVisibility());
        assertEquals("（50万）", ((android.widget.TextView) details.findViewById(R.id.sanzhe_grade)).getText().toString());
        details.findViewById(R.id.confirm).performClick();
        // Row 2 is then chosen the same way, replacing row 1 as the choice.
        View cpic = quotes.getAdapter().getView(2, null, quotes);
        cpic.findViewById(R.id.chooise_company_ll_a).performClick();
        quotes.getAdapter().getView(2, null, quotes).findViewById(R.id.kind_all_ll_a).performClick();
        details = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("太平洋保险 offers no lamp cover", View.GONE, details.findViewById(R.id.priceinfo_chedeng_ly).getVisibility());
        details.findViewById(R.id.confirm).performClick();

        // The save request carries the code of the row chosen last, row 2.
        kinds.findViewById(R.id.kind_info_up_submit).performClick();
        settle();
        assertEquals("CPIC", backend.last("app/ins/saveInsInfo.json").get("code"));
        NewCarActivity holder = next(NewCarActivity.class);
        type(holder, R.id.holder_name, "张三");
        type(holder, R.id.holder_mobile, "13900000020");
        type(holder, R.id.holder_cardId, "110101199003071234");
        // The holder's name is also sent as the insured name, and the flow moves on to delivery.
        holder.findViewById(R.id.newcar_submit).performClick();
        settle();
        assertEquals("张三", backend.last("app/ins/userInfoSubmit.json").get("insuredPeople.name"));
        assertEquals(DeliveryActivity.class.getName(), shadowOf(holder).getNextStartedActivity().getComponent().getClassName());
    }

    /** CarInfoAactivity as CarBuyActivity starts it, for a package and a plate. */
    private CarInfoAactivity carInfo(String packageId, String plate) {
        // Extras as CarBuyActivity sends them; lastYearCompany holds the picker's unset label.
        CarInfoAactivity info = Robolectric.buildActivity(CarInfoAactivity.class, new Intent(app, CarInfoAactivity.class)
                .putExtra("carNo", plate).putExtra("carNoArea", "京").putExtra("userName", "李四").putExtra("idCard", "110101198801011234")
                .putExtra("intentionCompanyId", "1").putExtra("productPackageId", packageId).putExtra("lastYearCompany", "请选择"))
                .setup().get();
        settle();
        return info;
    }

    /** The price a quote screen shows for an insurer row. */
    private String thirdPartyQuote(String amount) {
        // Returns row 1's company price and row 2's gold price joined by a bar, so one comparison
        // covers both insurers.
        CarInfoAactivity info = carInfo("2", "A12345");
        info.findViewById(R.id.carinfo_dszzrx).performClick();
        pick(ShadowDialog.getLatestDialog(), amount);
        info.findViewById(R.id.confirm_submit).performClick();
        InsuranceKindInfoActivity kinds = next(InsuranceKindInfoActivity.class);
        ListView quotes = kinds.findViewById(R.id.kind_price_insurance);
        View pingAn = quotes.getAdapter().getView(1, null, quotes);
        String price = ((android.widget.TextView) pingAn.findViewById(R.id.company_price)).getText().toString();
        View cpic = quotes.getAdapter().getView(2, null, quotes);
        return price + "|" + ((android.widget.TextView) cpic.findViewById(R.id.gold_price)).getText();
    }

    @Test
    public void theCoverChosenPricesTheQuote() {
        login("13900000021");
        // 100万 is sent as 1000000. With 5万, the joined prices differ, and only then does row 2 end
        // with the below-minimum note.
        String high = thirdPartyQuote("100万");
        assertEquals("1000000", backend.last("app/ins/getInsuranceCompany.json").get("sanZhe"));
        String low = thirdPartyQuote("5万");
        assertNotEquals(high, low);
        assertFalse(high, high.contains("下限"));
        assertTrue(low, low.endsWith("太平洋商业险保费低于承保下限"));

        // The third-party row's no-deductible button turns it off, as its label does.
        CarInfoAactivity waived = carInfo("2", "A12345");
        waived.findViewById(R.id.carinfo_dszzrx).performClick();
        pick(ShadowDialog.getLatestDialog(), "100万");
        ((View) waived.findViewById(R.id.carinfo_dszzrx).getParent()).findViewById(R.id.insurance_item_buJiMianPei).performClick();
        waived.findViewById(R.id.confirm_submit).performClick();
        next(InsuranceKindInfoActivity.class);
        // After the no-deductible button, that flag for third party is sent as 0.
        assertEquals("0", backend.last("app/ins/getInsuranceCompany.json").get("buJiMianSanZhe"));

        // Confirming the row already selected (不投保) takes that row, not the text an earlier picker left.
        CarInfoAactivity info = carInfo("2", "A12345");
        info.findViewById(R.id.carinfo_dszzrx).performClick();
        pick(ShadowDialog.getLatestDialog(), null);
        assertTrue(texts(info).contains("不投保"));
        info.findViewById(R.id.confirm_submit).performClick();
        next(InsuranceKindInfoActivity.class);
        // Not insuring sends sanZhe as 0.
        assertEquals("0", backend.last("app/ins/getInsuranceCompany.json").get("sanZhe"));

        // 基础版 (仅交强险) hides the third-party row and sends no cover for it: the insurers still quote.
        carInfo("3", "A12345").findViewById(R.id.confirm_submit).performClick();
        ListView quotes = next(InsuranceKindInfoActivity.class).findViewById(R.id.kind_price_insurance);
        // The hidden row's amount is sent as an empty string, not as 0.
        assertEquals("", backend.last("app/ins/getInsuranceCompany.json").get("sanZhe"));
        View pingAn = quotes.getAdapter().getView(1, null, quotes);
        assertEquals("1310.0 元", ((android.widget.TextView) pingAn.findViewById(R.id.company_price)).getText().toString());
    }

    @Test
    public void anUnchosenCoverOrAnUnknownCarStopsTheQuote() {
        login("13900000022");
        CarInfoAactivity info = carInfo("1", "A12345");
        // Only row 1 is chosen, so submit stops on row 0 with a toast naming that cover and starts
        // no screen.
        cover(info, R.id.base_insurance, 1, "50万");
        info.findViewById(R.id.confirm_submit).performClick();
        assertEquals("请选择是否投保 车辆损失险", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());

        // A plate the server does not know sends the user straight to DriverInfoActivity with
        // beForm 105 and closes the info screen, with no submit needed.
        CarInfoAactivity unknown = carInfo("1", "Z99999");
        Intent intent = shadowOf(unknown).getNextStartedActivity();
        assertEquals(DriverInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("105", intent.getStringExtra("beForm"));
        assertTrue(unknown.isFinishing());

        // The owner completes the car's data, picks its model, and the quote goes on with it.
        DriverInfoActivity driver = Robolectric.buildActivity(DriverInfoActivity.class, intent).setup().get();
        type(driver, R.id.driver_carVin, "LSVAB2180E2999999");
        type(driver, R.id.driver_engineNo, "E7K999999");
        type(driver, R.id.driver_moldName, "大众朗逸");
        ((android.widget.TextView) driver.findViewById(R.id.driver_recordDate)).setText("2020年05月01日");
        driver.findViewById(R.id.driver_submit).performClick();
        settle();
        assertEquals("2020-05-01", backend.last("app/ins/getCarList.json").get("recordDate"));
        // Picking a model from the list updates the car with that model's vehicleId and opens the
        // info screen again.
        pick(ShadowDialog.getLatestDialog(), "大众速腾 1.4T 自动豪华版 5座");
        settle();
        assertEquals("M1002", backend.last("app/ins/updateCarInfo.json").get("vehicleId"));
        CarInfoAactivity again = next(CarInfoAactivity.class);
        assertEquals("DriverInfoActivity", again.getIntent().getStringExtra("beFrom"));
        // The VIN comes back masked: only its first four and last four characters remain, with six
        // stars between them.
        assertTrue(texts(again).toString(), texts(again).contains("LSVA******9999"));
    }

    @Test
    public void otherQuoteScreensOpenFromTheirIntents() {
        login("13900000023");
        CarBuyNewActivity buyNew = Robolectric.buildActivity(CarBuyNewActivity.class, new Intent(app, CarBuyNewActivity.class)
                .putExtra("beForm", "CarInsuranceActivity").putExtra("carNoArea", "京").putExtra("carNo", "A12345")).setup().get();
        settle();
        // The new-car buy screen fills in the plate area's city on load.
        assertTrue(texts(buyNew).contains("北京市"));
        type(buyNew, R.id.user_name, "王五");
        type(buyNew, R.id.idCard, "110101197701011234");
        buyNew.findViewById(R.id.search).performClick();
        Intent toInfo = shadowOf(buyNew).getNextStartedActivity();
        assertEquals(CarInfoAactivity.class.getName(), toInfo.getComponent().getClassName());
        // With no package chosen, the screen passes package 1.
        assertEquals("1", toInfo.getStringExtra("productPackageId"));

        // Fills ProductDataCenter with a full quote, which the screens below read from.
        CarFlow.quote("13900000023");
        // From the car tab the plate comes with the intent, and the base info still loads.
        CarBuyActivity fromTab = Robolectric.buildActivity(CarBuyActivity.class, new Intent(app, CarBuyActivity.class)
                .putExtra("beForm", "CarInsuranceActivity").putExtra("carNo", "B88888").putExtra("bizRate", "0.15")).setup().get();
        settle();
        // A bizRate of 0.15 shows as 15% with a space on each side.
        assertEquals(" 15% ", ((android.widget.TextView) fromTab.findViewById(R.id.car_buy_bizrate)).getText().toString());

        Robolectric.buildActivity(CarBuySelectActivity.class, new Intent(app, CarBuySelectActivity.class).putExtra("beForm", "MainActivity")).setup();
        settle();
        NewCarInfoActivity newCar = Robolectric.buildActivity(NewCarInfoActivity.class, new Intent(app, NewCarInfoActivity.class)
                .putExtra("temporaryPolicyId", ProductDataCenter.getInstance().getTemporaryPolicyId()).putExtra("type", "1")).setup().get();
        // A city picked first takes its code, and a new province brings its first city's code.
        newCar.findViewById(R.id.newcar_city).performClick();
        // Returns a result as if the picker had answered request 4, the city, and that city's code
        // is then stored in the new-car data.
        shadowOf(newCar).receiveResult(new Intent(app, SelectActivity.class), 4, new Intent().putExtra("STEP1RESULT", "北京市"));
        assertEquals("110100", ProductDataCenter.getInstance().getNewCarData().get("cityCode"));
        newCar.findViewById(R.id.newcar_province).performClick();
        // Request 3 is the province: a new province brings in its first city, so the save request
        // carries that city's code instead.
        shadowOf(newCar).receiveResult(new Intent(app, SelectActivity.class), 3, new Intent().putExtra("STEP1RESULT", "广东省"));
        cover(newCar, R.id.newcar_base_insurance, 0, "投保");
        cover(newCar, R.id.newcar_base_insurance, 1, "100万");
        cover(newCar, R.id.newcar_add_insurance, 0, "2万");
        newCar.findViewById(R.id.newcar_info_down_submit).performClick();
        settle();
        // 100万 is sent as 1000000, and the add-on row's 2万 as 20000.
        assertEquals("1000000", backend.last("app/ins/saveNewInsInfo.json").get("sanZhe"));
        assertEquals("20000", backend.last("app/ins/saveNewInsInfo.json").get("huaHen"));
        assertEquals("440100", backend.last("app/ins/saveNewInsInfo.json").get("cityCode"));
        NewCarCompleteAcitvity done = next(NewCarCompleteAcitvity.class);
        done.findViewById(R.id.newcar_complete).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());

        // These screens show the holder, plate and price details that CarFlow.quote stored.
        UserInfoActivity user = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertTrue(texts(user).contains("张三"));
        UserCarInfoActivity car = Robolectric.buildActivity(UserCarInfoActivity.class).setup().get();
        assertTrue(texts(car).contains("京A12345"));
        PriceInfoActivity price = Robolectric.buildActivity(PriceInfoActivity.class).setup().get();
        assertTrue(texts(price).toString(), texts(price).contains("（50万）："));
        assertFalse(ProductDataCenter.getInstance().getUserInfoSubmitMap().isEmpty());
    }
}
