/*
 * Robolectric tests for the passenger picker TrainPeopleActivity_v2 and its add form. They cover
 * adding a passenger, refusing a bad ID number, showing a Taiwan permit on the order form,
 * refusing a child who travels alone, and deleting a row. passengerNames sends the picker's own
 * list request, so a test can check the server's list apart from what the screen shows. added
 * sends the add form's request directly. addForm keeps the add form's intent in addIntent so a
 * test can pass that form's result back to the picker with receiveResult.
 */
package com.dranoren.yunticketing.ui.TrainTickets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.activity.TrainPeopleActivity_v2;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainBaseModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Passengers: add (with the ID-number rule), choose (no child alone), delete. */
@RunWith(RobolectricTestRunner.class)
public class TrainPassengerJobsTest {

    @Before
    public void setUp() throws Exception {
        Trains.loggedIn();
    }

    /**
     * Opens the picker with an empty peopleIds list and a size of 0, so nothing is preselected. It
     * waits for an entry the list is known to hold, as proof that loading has finished.
     */
    private static Activity picker() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TrainPeopleActivity_v2.class)
                .putStringArrayListExtra("peopleIds", new ArrayList<>()).putExtra("peopleSize", 0);
        Activity people = AppDriver.launch(i);
        Trains.waitShows(people, "张三");
        return people;
    }

    /** The names the stand-in lists (as the picker loads them). */
    private static String passengerNames() throws Exception {
        // A one-element array lets the anonymous callback store the answer; null means no answer
        // has arrived yet.
        final String[] got = new String[1];
        // Sends the same list request the picker sends, with the given token and an empty second
        // argument.
        com.dranoren.yunticketing.ui.TrainTickets.model.TrainPeopleModel.sendTrainPeopleRequest("tk-13800000000", "",
                new com.dranoren.yunticketing.network.OkHttpClientManagerL.ResultCallback<
                        com.dranoren.yunticketing.ui.TrainTickets.model.TrainPeopleModel>() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, String e) {
                        // An error stores an empty string, so a later contains check reads as "not
                        // listed" instead of failing on null.
                        got[0] = "";
                    }

                    @Override
                    public void onResponse(com.dranoren.yunticketing.ui.TrainTickets.model.TrainPeopleModel r) {
                        StringBuilder sb = new StringBuilder();
                        for (com.dranoren.yunticketing.ui.TrainTickets.model.TrainPeopleModel.DataBean d : r.getData()) {
                            // Names are joined with a trailing comma each, for example two
                            // passengers give "A,B,". Callers use contains, so a name that is part
                            // of a longer name also matches.
                            sb.append(d.getName()).append(',');
                        }
                        got[0] = sb.toString();
                    }
                });
        // Pumps for up to 10 seconds until a callback has stored something. If nothing arrives,
        // the method returns null.
        AppDriver.runUntil(10000, () -> got[0] != null);
        return got[0];
    }

    /**
     * Set by addForm and read by tests that return the add form's result to the picker. It holds
     * only the most recent add intent.
     */
    private Intent addIntent;

    private Activity addForm(Activity people) throws Exception {
        people.findViewById(R.id.all_add_trainpeople).performClick();
        Intent add = addIntent = Trains.next(people);
        assertEquals("AddTrainPeopleActivity", Trains.name(add));
        return AppDriver.launch(add);
    }

    private static void fill(Activity add, String name, String idNumber) {
        ((EditText) add.findViewById(R.id.et_train_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_document_num)).setText(idNumber);
        add.findViewById(R.id.btn_complete).performClick();
    }

    @Test
    public void addingAPassengerShowsItInThePicker() throws Exception {
        Activity people = picker();
        Activity add = addForm(people);
        fill(add, "王五", "110101199003078515");
        // Waits up to 10 seconds for the add form to finish itself, with the toast as the failure
        // message. RESULT_OK and the server's list then confirm that the add was saved.
        assertTrue(Trains.toast(), Trains.waitFor(10000, add::isFinishing));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());
        assertTrue(passengerNames().contains("王五"));
        // receiveResult passes the add form's RESULT_OK to the picker as the result for addIntent,
        // after which the picker shows the new row marked 成人.
        Shadows.shadowOf(people).receiveResult(addIntent, Activity.RESULT_OK, null);
        Trains.waitShows(people, "王五(成人)");
    }

    @Test
    public void aWrongIdNumberIsRefused() throws Exception {
        Activity add = addForm(picker());
        // This ID number is refused by the add form's check. The form must stay open, some toast
        // must show and the server must not list the name.
        fill(add, "赵六", "110101199003071234");
        // A condition that is never true makes waitFor simply pump for 500 ms.
        Trains.waitFor(500, () -> false);
        assertFalse(add.isFinishing());
        assertTrue(Trains.toast(), Trains.toast() != null && !Trains.toast().isEmpty());
        assertFalse(passengerNames().contains("赵六"));
    }

    /** Adds that passenger as the add form sends one, unless one of that name is listed. */
    private static void added(String name, String passengerType, String certType, String certNumber, String birthday) throws Exception {
        // Adds only when the name is not already listed, so a store that already holds it gets no
        // duplicate. The check is a substring match on the joined names.
        if (!passengerNames().contains(name)) {
            final Object[] got = new Object[1];
            // The arguments follow the add form's order: token, an empty field, name, passenger
            // type, certificate type, number, "2" and birthday.
            TrainBaseModel.sendAddTrainPeopleRequest("tk-13800000000", "", name, passengerType, certType, certNumber, "2", birthday,
                    new com.dranoren.yunticketing.network.OkHttpClientManagerL.ResultCallback<TrainBaseModel>() {
                        @Override
                        public void onError(com.squareup.okhttp.Request request, String e) {
                            got[0] = e;
                        }

                        @Override
                        public void onResponse(TrainBaseModel r) {
                            got[0] = r;
                        }
                    });
            // The answer is waited for but not checked; a failed add shows up later when the name
            // does not appear on screen.
            AppDriver.runUntil(10000, () -> got[0] != null);
        }
    }

    /** A passenger on a Taiwan permit (code "7", as the add form sends it) is shown with that document on the order form. */
    @Test
    public void aTaiwanPermitIsNamedOnTheOrderForm() throws Exception {
        // With passenger type "1", the picker shows the passenger as 成人. Certificate code "7" must
        // appear on the order form as 台胞证 followed by the number.
        added("陈八", "1", "7", "T1234567", "1990-01-01");
        Activity form = Trains.orderForm();
        form.findViewById(R.id.all_add_train_adult).performClick();
        // Opens the picker from the order form's adult button, selects the row and confirms, and
        // forResult returns the choice to the form.
        Trains.forResult(form, Trains.next(form), people -> {
            Trains.waitShows(people, "陈八(成人)");
            row(people, "陈八(成人)").findViewById(R.id.arl_content).performClick();
            people.findViewById(R.id.tv_main_toolbar_right).performClick();
        });
        Trains.waitShows(form, "陈八");
        assertTrue(Trains.shows(Trains.root(form), "台胞证:T1234567"));
    }

    @Test
    public void aChildCannotTravelAlone() throws Exception {
        // Passenger type "2" is shown as 儿童 in the picker.
        added("小明", "2", "1", "110101201803070028", "2018-03-07");
        Activity people = picker();
        Trains.waitShows(people, "小明(儿童)");
        row(people, "小明(儿童)").findViewById(R.id.arl_content).performClick();
        // Confirming with only a child selected must give the refusal toast and leave the picker
        // open.
        people.findViewById(R.id.tv_main_toolbar_right).performClick();
        assertEquals("儿童不能单独旅行，请选择随行成人！", Trains.toast());
        assertFalse(people.isFinishing());
    }

    @Test
    public void deletingAPassengerRemovesIt() throws Exception {
        Activity people = picker();
        Activity add = addForm(people);
        fill(add, "钱七", "110101198501010017");
        Trains.waitFor(10000, add::isFinishing);
        // Unlike the first test, this one does not assert that the add finished; it hands the
        // picker the result and waits for the row.
        Shadows.shadowOf(people).receiveResult(addIntent, Activity.RESULT_OK, null);
        Trains.waitShows(people, "钱七");
        // Taps the delete button inside the passenger's swipe row, then confirms in the dialog.
        row(people, "钱七(成人)").findViewById(R.id.btn_delete).performClick();
        Trains.tapInDialog("确定");
        // Waits until the name has left the screen, then checks that the server no longer lists
        // it.
        assertTrue(Trains.waitFor(10000, () -> !Trains.shows(Trains.root(people), "钱七")));
        assertFalse(passengerNames().contains("钱七"));
    }

    /** The passenger row (SwipeMenuLayout) showing name. */
    private static View row(Activity people, String name) {
        // Looks up the TextView showing name, then climbs through its parents until it reaches the
        // view whose id is sml_layout. The row's own buttons are found from there.
        TextView t = Trains.find(Trains.root(people), name, false);
        View v = t;
        while (v.getId() != R.id.sml_layout) {
            v = (View) v.getParent();
        }
        return v;
    }
}
