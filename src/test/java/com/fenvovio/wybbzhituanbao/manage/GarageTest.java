/*
 * Drives the garage list and the add-car form through Robolectric against the in-process backend.
 * garage() opens the list, addForm taps its add button and builds the form from the intent that
 * tap started, fill picks the plate area in the side menu and the date in the date dialog, and
 * save submits and lets the request finish. While a form is in front, the tests pause and stop the
 * garage, and they check its rows only after restarting and resuming it. Requests are checked
 * through backend.last, which gives the latest request sent to a path.
 */
package com.fenvovio.wybbzhituanbao.manage;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.AppTest;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.car.AddCarActivity;
import com.fenvovio.wybbzhituanbao.activity.car.MyCarActivity;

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

/** The garage lists cars; a car is added, edited, set as default and deleted. */
public class GarageTest extends AppTest {
    /**
     * Used both to build the garage intent and to read, through its shadow, the activities the
     * screens start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<MyCarActivity> garage() {
        // setup() runs the garage through create, start and resume with the two extras it is
        // given.
        ActivityController<MyCarActivity> controller = Robolectric.buildActivity(MyCarActivity.class,
                new Intent(app, MyCarActivity.class).putExtra("beForm", "UserCenterNewActivity").putExtra("codeNum", "107"))
                .setup();
        // Lets the garage's list request finish, so the rows are loaded before the caller reads
        // them.
        settle();
        return controller;
    }

    private AddCarActivity addForm(MyCarActivity garage) {
        garage.findViewById(R.id.add_car).performClick();
        // The click only records an intent on the shadow application, so the form activity has to
        // be built from it here. getNextStartedActivity removes the intent it returns, so each
        // call gets the intent of the latest tap.
        return Robolectric.buildActivity(AddCarActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private void fill(AddCarActivity form, int area, String plate, String vin, String engine, String model) {
        form.findViewById(R.id.edit_car_area).performClick();
        // The area is a row index in the side menu: in the test below row 0 sends "京" and row 24
        // shows "贵" in front of the plate.
        Steps.pick(area);
        ((EditText) form.findViewById(R.id.edit_car_num)).setText(plate);
        ((EditText) form.findViewById(R.id.edit_carVin)).setText(vin);
        ((EditText) form.findViewById(R.id.edit_engineNo)).setText(engine);
        ((EditText) form.findViewById(R.id.car_moldName)).setText(model);
        form.findViewById(R.id.edit_car_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May, which is why the request below
        // carries "-05-" in recordDate.
        date.updateDate(2016, 4, 1);
        // Only the positive button writes the chosen date back into the form.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private void save(AddCarActivity form) {
        form.findViewById(R.id.save_car).performClick();
        // Lets the save request, and any toast it answers with, finish before the caller checks
        // them.
        settle();
    }

    @Test
    public void addEditSetDefaultAndDeleteACar() {
        login("13800001801");
        ActivityController<MyCarActivity> controller = garage();
        MyCarActivity garage = controller.get();
        ListView rows = garage.findViewById(R.id.mycar_list);
        // A new account has no cars, so the adapter has no rows and rows() returns an empty
        // string.
        assertEquals("", Steps.rows(rows));

        controller.pause().stop();
        AddCarActivity form = addForm(garage);
        fill(form, 0, "A12345", "LSVAA4182E2123456", "E123456", "大众朗逸");
        save(form);
        // The form finishes only when the save succeeded, so this shows the first car was
        // accepted.
        assertTrue(form.isFinishing());
        Backend.Request sent = backend.last("app/member/car/saveCar.json");
        assertEquals("京", sent.get("carNoArea"));
        assertEquals("2016-05-01", sent.get("recordDate"));
        // addForm is called again on the same garage, so a new form is built for the second car.
        fill(form = addForm(garage), 24, "B54321", "LSVAA4182E2654321", "E654321", "丰田卡罗拉");
        save(form);
        controller.restart().resume();
        settle();
        // Each row's texts are joined, area then plate, and every row ends with a newline; the two
        // saves give two rows in order.
        assertEquals("京A12345\n贵B54321\n", Steps.rows(rows));

        // Tapping a row opens its detail dialog, which holds the model and the edit, default and
        // delete buttons.
        Steps.tapRow(rows, 1);
        assertEquals("品牌型号: 丰田卡罗拉", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.car_ppxinghao)).getText().toString());
        controller.pause().stop();
        Steps.tap(R.id.car_edit);
        // The edit button starts the same AddCarActivity, already filled with the car's data.
        form = Robolectric.buildActivity(AddCarActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        EditText model = form.findViewById(R.id.car_moldName);
        assertEquals("丰田卡罗拉", model.getText().toString());
        model.setText("丰田雷凌");
        save(form);
        assertTrue(form.isFinishing());
        controller.restart().resume();
        settle();
        // Editing changes the car in place, so the list still has the same two rows.
        assertEquals("京A12345\n贵B54321\n", Steps.rows(rows));
        Steps.tapRow(rows, 1);
        assertEquals("品牌型号: 丰田雷凌", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.car_ppxinghao)).getText().toString());

        Steps.tap(R.id.car_default);
        assertEquals("true", backend.last("app/member/car/defaultCar.json").get("isDefault"));
        // The default car gets "默认" after its plate in the row text.
        assertEquals("京A12345\n贵B54321默认\n", Steps.rows(rows));

        Steps.tapRow(rows, 0);
        Steps.tap(R.id.car_delete);
        // The delete button asks first, and the car is removed only after confirm() answers the
        // dialog.
        Steps.confirm();
        assertEquals("车辆已删除", ShadowToast.getTextOfLatestToast());
        // After row 0 is deleted, only the default car remains.
        assertEquals("贵B54321默认\n", Steps.rows(rows));
    }

    @Test
    public void anEmptyOrDuplicatePlateIsRefused() {
        login("13800001802");
        // Taken before any form is shown, and it may be null for a new account; equality at the
        // check below then shows that the empty plate sent nothing.
        Backend.Request sentBefore = backend.last("app/member/car/saveCar.json");
        MyCarActivity garage = garage().get();
        AddCarActivity form = addForm(garage);
        fill(form, 0, "", "LSVAA4182E2123456", "E123456", "大众朗逸");
        save(form);
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(sentBefore, backend.last("app/member/car/saveCar.json"));

        ((EditText) form.findViewById(R.id.edit_car_num)).setText("A12345");
        // The same form is saved again once the plate is filled in; it finishes when the save is
        // accepted.
        save(form);
        assertTrue(form.isFinishing());
        fill(form = addForm(garage), 0, "A12345", "LSVAA4182E2999999", "E999999", "本田思域");
        save(form);
        assertEquals("该车辆已存在", ShadowToast.getTextOfLatestToast());
        // A duplicate plate is refused with a toast, and the form stays open so the input can be
        // corrected.
        assertFalse(form.isFinishing());
    }
}
