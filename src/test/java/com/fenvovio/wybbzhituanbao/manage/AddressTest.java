/*
 * Exercises the address list and the add-address form under Robolectric, with a logged-in user and
 * the Backend recording each save, default and delete request. Each test first stores an area list
 * in SPUtils so the form's three wheels (province, city and district) have rows. The save sends
 * the district's id, or the city's id when the city has no districts. The list's
 * ActivityController is paused and stopped while the form is open, and the rows are read only
 * after it is restarted. The main test ends by pointing server.url at an unreachable port to check
 * that a failed reload closes its loading dialog.
 */
package com.fenvovio.wybbzhituanbao.manage;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvovio.wybbzhituanbao.AppTest;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.AddAddressActivity;
import com.fenvovio.wybbzhituanbao.activity.AddressActivity;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kankan.wheel.widget.WheelView;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses listed, added with the area wheels, set as default and deleted. */
public class AddressTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The area list kept for the pickers, stored as MainActivity stores the getAreas reply. */
    private void areas(String citylist) {
        // citylist must be a JSON array; it is wrapped in an object with md5 and citylist keys and
        // stored under cityArr.
        SPUtils.put(app, "cityArr", "{\"md5\":\"\",\"citylist\":" + citylist + "}");
    }

    private AddAddressActivity openForm(AddressActivity list) {
        list.findViewById(R.id.add_address).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The form must be opened with beFrom set to AddressActivity, and the test builds it from
        // that same intent.
        assertEquals("AddressActivity", next.getStringExtra("beFrom"));
        return Robolectric.buildActivity(AddAddressActivity.class, next).setup().get();
    }

    private void fill(AddAddressActivity form, String consignee, String mobile, String address) {
        ((EditText) form.findViewById(R.id.add_consignee)).setText(consignee);
        ((EditText) form.findViewById(R.id.add_mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.add_address)).setText(address);
    }

    /** Opens the area wheels, turns each to the row given (-1 leaves it) and confirms. */
    private void region(AddAddressActivity form, int province, int city, int district) {
        form.findViewById(R.id.add_address_base_ll).performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        // Row indexes are zero-based. -1 leaves a wheel on its current row, so region(form, -1,
        // -1, -1) confirms what the wheels show first.
        int[] rows = {province, city, district};
        int[] ids = {R.id.id_province, R.id.id_city, R.id.id_district};
        for (int i = 0; i < 3; i++) {
            if (rows[i] >= 0) {
                ((WheelView) wheels.findViewById(ids[i])).setCurrentItem(rows[i]);
            }
        }
        wheels.findViewById(R.id.bottom_ok).performClick();
    }

    @Test
    public void addTwoSetOneDefaultAndDeleteOne() {
        login("13800001601");
        areas(JSON.toJSONString(Backend.data("areas")));
        ActivityController<AddressActivity> controller = Robolectric.buildActivity(AddressActivity.class).setup();
        settle();
        AddressActivity list = controller.get();
        ListView rows = list.findViewById(R.id.address_list);
        // A new user starts with no addresses.
        assertEquals(0, rows.getAdapter().getCount());

        // Paused and stopped as if the form covered the list; the rows are checked only after
        // restart().resume().
        controller.pause().stop();
        AddAddressActivity form = openForm(list);
        fill(form, "张三", "13900001111", "天河路1号");
        // Province row 1, city row 0 and district row 1 of the backend's areas give 广东省 广州市 越秀区,
        // whose id 440104 is sent as sunshineAddressCode.
        region(form, 1, 0, 1);
        assertEquals("广东省 广州市 越秀区", ((TextView) form.findViewById(R.id.add_address_base)).getText().toString());
        form.findViewById(R.id.save_car).performClick();
        settle();
        assertTrue(form.isFinishing());
        Backend.Request saved = backend.last("app/member/address/saveAddress.json");
        assertEquals("440104", saved.get("sunshineAddressCode"));
        assertEquals("false", saved.get("isDefault"));

        form = openForm(list);
        fill(form, "李四", "13900002222", "西湖路2号");
        // Only the province wheel is turned, and issame_tv is tapped so that this address is saved
        // with isDefault true.
        region(form, 2, -1, -1);
        form.findViewById(R.id.issame_tv).performClick();
        form.findViewById(R.id.save_car).performClick();
        settle();
        assertEquals("true", backend.last("app/member/address/saveAddress.json").get("isDefault"));
        controller.restart().resume();
        settle();
        // Each row reads name and mobile, plus 默认 on the default one, with one line per row.
        assertEquals("张三13900001111\n李四13900002222默认\n", Steps.rows(rows));

        Steps.tapRow(rows, 0);
        assertEquals("地址: 广东省广州市越秀区天河路1号",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.address_address)).getText().toString());
        // Setting the first address as default sends isDefault 1 and moves the 默认 mark to it.
        Steps.tap(R.id.address_default);
        assertEquals("1", backend.last("app/member/address/defaultAddress.json").get("isDefault"));
        assertEquals("张三13900001111默认\n李四13900002222\n", Steps.rows(rows));

        Steps.tapRow(rows, 1);
        Steps.tap(R.id.address_delete);
        Steps.confirm();
        assertEquals("地址已删除", ShadowToast.getTextOfLatestToast());
        assertEquals("张三13900001111默认\n", Steps.rows(rows));
        // After a full reload one row still shows, so the delete was kept by the backend.
        controller.pause().stop().restart().resume();
        settle();
        assertEquals("张三13900001111默认\n", Steps.rows(rows));

        // A reload that fails closes its loading dialog.
        System.setProperty("server.url", "http://127.0.0.1:1/");
        try {
            controller.pause().stop().restart().resume();
            settle();
        } finally {
            System.setProperty("server.url", backend.url());
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEmptyConsigneeOrNoRegionKeepsTheForm() {
        login("13800001602");
        // This may be an earlier request or none at all. Comparing it after the save proves that
        // no new saveAddress was sent.
        Backend.Request sentBefore = backend.last("app/member/address/saveAddress.json");
        areas(JSON.toJSONString(Backend.data("areas")));
        AddAddressActivity form = openForm(Robolectric.buildActivity(AddressActivity.class).setup().get());
        fill(form, "", "13900001111", "天河路1号");
        form.findViewById(R.id.save_car).performClick();
        settle();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(sentBefore, backend.last("app/member/address/saveAddress.json"));

        fill(form, "张三", "13900001111", "天河路1号");
        form.findViewById(R.id.save_car).performClick();
        settle();
        // With a consignee but the wheels never confirmed, the region check stops the save and the
        // form stays open.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aCityWithoutDistrictsIsSavedUnderItsOwnId() {
        login("13800001603");
        // One province: 广州市 with a single district, and 东莞市 with none.
        areas("[{\"id\":440000,\"name\":\"广东省\",\"child\":[{\"id\":440100,\"name\":\"广州市\",\"child\":"
                + "[{\"id\":440106,\"name\":\"天河区\"}]},{\"id\":441900,\"name\":\"东莞市\"}]}]");
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        // Confirmed at once, the wheels save the area they show.
        AddAddressActivity form = openForm(list);
        fill(form, "王五", "13900003333", "天河路3号");
        region(form, -1, -1, -1);
        form.findViewById(R.id.save_car).performClick();
        settle();
        // All wheels are on row 0, so 广州市's only district 天河区 is sent.
        assertEquals("440106", backend.last("app/member/address/saveAddress.json").get("sunshineAddressCode"));

        form = openForm(list);
        fill(form, "王五", "13900003333", "东城路3号");
        // City row 1 is 东莞市; having no district, it is saved under its own id 441900.
        region(form, -1, 1, -1);
        form.findViewById(R.id.save_car).performClick();
        settle();
        assertEquals("441900", backend.last("app/member/address/saveAddress.json").get("sunshineAddressCode"));
    }
}
