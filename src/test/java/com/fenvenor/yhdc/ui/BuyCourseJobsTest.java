/*
 * Drives the student-centre purchase flows end to end in Robolectric against the PlatformServer
 * held in server: the shop list and its totals, the pay screen with points and the browser
 * hand-off, the order tabs and order detail, the invoice form with its pickers, and study cards.
 * Each test logs in with its own phone number and often seeds orders through the server's save
 * endpoint with order(). Screens are opened through open() or next(), and both record each
 * controller in opened so closeScreens can tear it down after the test. next() chains screens by
 * taking the intent the previous activity started, checking its class and launching it.
 */
package com.fenvenor.yhdc.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvenor.yhdc.AppTest;
import com.fenvenor.yhdc.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import platform.server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30-J34: buying courses, paying, orders, invoices and study cards, from the student centre's tiles. */
public class BuyCourseJobsTest extends AppTest {

    /**
     * Every controller built by open(), in creation order, for closeScreens to walk after each
     * test. JUnit 4 makes a new instance of the test class for each test method, so each test
     * starts with an empty list and never sees the screens of another test.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    /** Screens left open would keep receiving the bus's events in the next test. */
    @After
    public void closeScreens() {
        // Each screen is taken through pause, stop and destroy in turn.
        for (ActivityController<?> c : opened) {
            try {
                // A RuntimeException from one screen's transitions is swallowed so the screens
                // after it in the list are still closed.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
    }

    <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // already on screen; a null intent, as the student centre is opened with, lets Robolectric
        // build a default one.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c;
    }

    /** Starts the activity that the given one just asked for. */
    <T extends Activity> T next(Activity from, Class<T> expected) {
        // This consumes the intent from the activity's started queue, unlike
        // peekNextStartedActivity, which the tests use to wait without consuming it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The started intent is replayed as it is, so the new screen gets the same extras, such as
        // orxder_id.
        return open(expected, intent).get();
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    static void tapRow(Activity a, int row) {
        // getChildAt counts laid-out children, not adapter positions, so this waits until the
        // recycler has laid out more children than the row index.
        waitFor(() -> list(a).getChildCount() > row);
        list(a).getChildAt(row).performClick();
        waitFor(() -> true);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Follows the tiles from the student centre through the buy-course chooser to the shop, then
     * waits for its two rows so callers start with a loaded list.
     */
    WyBuyCourseActivity openShop() {
        StudentCenterActivity center = open(StudentCenterActivity.class, null).get();
        click(center, R.id.ll_buy_course);
        BuyCourseActivity buy = next(center, BuyCourseActivity.class);
        click(buy, R.id.tv_buy_wy);
        WyBuyCourseActivity shop = next(buy, WyBuyCourseActivity.class);
        waitFor(() -> list(shop).getChildCount() == 2);
        return shop;
    }

    @Test
    public void j30_buyTwoGoodsSavesTheOrderAndOpensThePayScreen() {
        // A distinct phone number per test keeps the server's users and orders of one test apart
        // from those of another.
        loginAs("13900030001");
        WyBuyCourseActivity shop = openShop();
        assertEquals("2025年", text(shop, R.id.tvlist));
        TabLayout levels = shop.findViewById(R.id.tab_layout);
        assertEquals(3, levels.getTabCount());
        assertTrue(screenText(shop).contains("2025年度初级公需课加选包"));

        // Selecting both rows makes the summary show a count of 2 and the sum of their prices,
        // 180.00.
        tapRow(shop, 0);
        tapRow(shop, 1);
        assertEquals("2", shop.tvNumber.getText().toString());
        assertEquals("￥180.00", shop.tvPrice.getText().toString());
        // The pay screen starts only after the server has saved the order, so the test waits with
        // peek, which leaves the intent queued for next().
        click(shop, R.id.tv_btn);
        waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
        OrderPayActivity pay = next(shop, OrderPayActivity.class);
        // The orxder_id extra is the key into server.orders. The server keeps the total without
        // the currency sign that the screen shows, and status 1 is the state that j32 lists under
        // its go-to-pay button.
        PlatformServer.Order order = server.orders.get(pay.getIntent().getStringExtra("orxder_id"));
        assertEquals("180.00", order.total_pri);
        assertEquals(1, order.status);
        waitFor(() -> screenText(pay).contains("等待支付"));

        // Tapping the year label adds a popup window. The shadow window manager keeps added views
        // in order, so the last one is the popup, and its list offers two years; row 1 switches
        // the shop to 2024.
        click(shop, R.id.tvlist);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(shop.getWindowManager())).getViews();
        RecyclerView years = windows.get(windows.size() - 1).findViewById(R.id.rl_list);
        waitFor(() -> years.getChildCount() == 2);
        years.getChildAt(1).performClick();
        waitFor(() -> screenText(shop).contains("2024年度初级继续教育"));
        assertEquals("2024年", text(shop, R.id.tvlist));
    }

    @Test
    public void j30_levelThreeGoodsAreSoldPerCreditAndAnEmptySelectionIsRefused() {
        loginAs("13900030002");
        WyBuyCourseActivity shop = openShop();
        // With nothing selected the order button only shows a toast and starts no screen.
        click(shop, R.id.tv_btn);
        assertEquals("请选择物品", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(shop).peekNextStartedActivity());

        ((TabLayout) shop.findViewById(R.id.tab_layout)).getTabAt(2).select();
        waitFor(() -> list(shop).getChildCount() == 1 && screenText(shop).contains("按学分"));
        // A per-credit row is not counted by a tap alone, so the count stays 0.
        tapRow(shop, 0);
        assertEquals("0", shop.tvNumber.getText().toString());
        EditText credit = list(shop).getChildAt(0).findViewById(R.id.tv_credit);
        // Typing 3 credits counts the row: a count of 1 and 90.00, that is 30.00 per credit times
        // 3.
        credit.setText("3");
        waitFor(() -> true);
        assertEquals("1", shop.tvNumber.getText().toString());
        assertEquals("￥90.00", shop.tvPrice.getText().toString());
        click(shop, R.id.tv_btn);
        waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
        // The intent is read straight from the shop without opening the pay screen. The order
        // line's number carries the 3 credits, not a count of 1.
        PlatformServer.Order order = server.orders.get(shadowOf(shop).getNextStartedActivity().getStringExtra("orxder_id"));
        assertEquals("90.00", order.total_pri);
        assertEquals("3", order.lines.get(0).number);

        // Back on level 1, the row that showed the credit input picks its goods as any row does.
        ((TabLayout) shop.findViewById(R.id.tab_layout)).getTabAt(0).select();
        // On level 1 a tap counts the row at once, with no credit input, and the order button
        // starts a screen.
        waitFor(() -> list(shop).getChildCount() == 2 && screenText(shop).contains("2025年度初级公需课加选包"));
        tapRow(shop, 0);
        assertEquals("1", shop.tvNumber.getText().toString());
        click(shop, R.id.tv_btn);
        waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
    }

    /** Saves an order for the user as another device would; returns its id. */
    static String order(String token, String goodsIds, String numbers) {
        // Posts comma-separated goods ids with a matching comma-separated list of quantities, for
        // example "1003,1004" with "1,1", and reads orxder.id from the JSON reply. j32 shows that
        // an order saved this way starts unpaid.
        return call("/student/orxder_save.do", token, "goods_id", goodsIds, "number", numbers).getAsJsonObject("orxder").get("id").getAsString();
    }

    @Test
    public void j31_payOpensThePaymentPageAndTheOrderStaysUnpaid() throws Exception {
        String token = loginAs("13900031001");
        String id = order(token, "1003,1004", "1,1");
        // The pay screen is opened directly, with only the orxder_id extra that the shop passes.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class).putExtra("orxder_id", id);
        ActivityController<OrderPayActivity> controller = open(OrderPayActivity.class, start);
        OrderPayActivity pay = controller.get();
        waitFor(() -> screenText(pay).contains("等待支付"));
        assertTrue(screenText(pay).contains("订单编号：" + server.orders.get(id).orxder_no));
        assertTrue(screenText(pay).contains("2025年度初级公需课加选包"));
        // Goods 1003 and 1004, one of each, total 180.00, the same as the two shop rows in j30.
        assertEquals("￥180.00", pay.tvTotalPrice.getText().toString());

        // The points sheet shows a balance of 200. Choosing points and confirming hides the sheet
        // and takes 10 off, so 180.00 becomes 170.00, shown with a -￥10 line.
        click(pay, R.id.ll_point);
        waitFor(() -> pay.clPoint.getVisibility() == View.VISIBLE);
        assertEquals("200", pay.tvPoint.getText().toString());
        click(pay, R.id.ll_pop_point);
        click(pay, R.id.tv_point_btn);
        assertEquals(View.GONE, pay.clPoint.getVisibility());
        assertEquals("￥170.00", pay.tvTotalPrice.getText().toString());
        assertEquals("-￥10", pay.tvPointPrice.getText().toString());
        // prize_num changes on the server only after the screen has loaded, so the 3 that appears
        // after the tap shows that the prize row fetches the count again.
        server.users.get("13900031001").prize_num = 3;
        click(pay, R.id.ll_prize);
        waitFor(() -> pay.tvPrize.getText().toString().equals("获奖记录：3"));

        // The ll_pay_wx row checks radioWx and unchecks radioZfb.
        click(pay, R.id.ll_pay_wx);
        assertTrue(pay.radioWx.isChecked() && !pay.radioZfb.isChecked());
        click(pay, R.id.tv_btn);
        // With no activity that can view an http link installed, the pay button only shows a
        // toast.
        assertEquals("链接错误或无浏览器", toast());
        // A made-up activity with a VIEW filter for http in the default category gives the package
        // manager something to resolve the link to, so the second tap starts it.
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(pay.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(pay.getPackageManager()).addIntentFilterForActivity(browser, web);
        click(pay, R.id.tv_btn);
        // The link is wrapped in a chooser around a VIEW intent. Its page is /app/welcome.html,
        // with is_use_point=1 because points were applied above.
        Intent chooser = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri page = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("/app/welcome.html", page.getPath());
        assertEquals("1", page.getQueryParameter("is_use_point"));
        // The \A delimiter makes next() return the whole body; the page the server serves still
        // says the order is unpaid.
        try (Scanner s = new Scanner(new URL(page.toString()).openStream(), "UTF-8")) {
            assertTrue(s.useDelimiter("\\A").next().contains("未支付"));
        }

        // Coming back to the screen runs restart, start and resume, which reload the order; the
        // checks wait for the loading dialog to close first.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> !pay.getLoadingCustom().isShowing());
        assertEquals("￥170.00", pay.tvTotalPrice.getText().toString()); // the reload keeps the points
        // Opening the payment page changed nothing on the server, and the order stays at status 1.
        assertEquals(1, server.orders.get(id).status);
        assertTrue(screenText(pay).contains("等待支付"));
    }

    /** Taps the button of a row of the list. */
    static void tapRowButton(Activity a, int row) {
        waitFor(() -> list(a).getChildCount() > row);
        // This clicks the row's own tv_btn rather than the row, so the row's action runs instead
        // of the detail opening.
        list(a).getChildAt(row).findViewById(R.id.tv_btn).performClick();
        waitFor(() -> true);
    }

    static String rowButton(Activity a, int row) {
        return ((TextView) list(a).getChildAt(row).findViewById(R.id.tv_btn)).getText().toString();
    }

    @Test
    public void j32_ordersByTabCancelPayAndInvoice() {
        String token = loginAs("13900032001");
        // One order for each tab: unpaid stays at the status it was saved with, paid is set to 2
        // and expired to 3.
        String unpaid = order(token, "1003", "1"), paid = order(token, "1004", "1"), expired = order(token, "1001", "1");
        server.orders.get(paid).status = 2;
        server.orders.get(expired).status = 3;
        StudentCenterActivity center = open(StudentCenterActivity.class, null).get();
        click(center, R.id.ll_order);
        MyOrderActivity orders = next(center, MyOrderActivity.class);
        TabLayout tabs = orders.findViewById(R.id.tab_layout);
        // The first tab lists only the unpaid order, so it has one row.
        waitFor(() -> list(orders).getChildCount() == 1);
        assertEquals("去支付", rowButton(orders, 0));
        tapRowButton(orders, 0);
        // The row button starts its screen from the application context, so its intent is read
        // from the application's shadow and not from the activity's.
        Intent toPay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals(unpaid, toPay.getStringExtra("orxder_id"));

        tabs.getTabAt(1).select();
        // The wait is on the paid order's number, because the recycler still holds one row from
        // the first tab.
        waitFor(() -> screenText(orders).contains(server.orders.get(paid).orxder_no));
        assertEquals("申请发票", rowButton(orders, 0));
        tapRowButton(orders, 0);
        Intent toInvoice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InvoiceApplyActivity.class.getName(), toInvoice.getComponent().getClassName());
        assertEquals(paid, toInvoice.getStringExtra("orxder_id"));

        tabs.getTabAt(2).select();
        waitFor(() -> list(orders).getChildCount() == 1);
        assertEquals("取消订单", rowButton(orders, 0));
        tapRowButton(orders, 0);
        // Cancelling deletes the order on the server and removes its row, so the list ends up
        // empty.
        waitFor(() -> !server.orders.containsKey(expired) && list(orders).getChildCount() == 0);

        // Back on the first tab, tapping the row itself opens the detail, where the button of an
        // unpaid order cancels it.
        tabs.getTabAt(0).select();
        tapRow(orders, 0);
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        waitFor(() -> screenText(detail).contains("等待支付"));
        assertEquals("取消订单", detail.tvBtn.getText().toString());
        click(detail, R.id.tv_btn);
        waitFor(detail::isFinishing);
        // Only the cancelled order is gone and the paid one remains.
        assertTrue(!server.orders.containsKey(unpaid) && server.orders.containsKey(paid));

        LoginActivityTest.offline(); // the details can't load: the button does nothing
        // The detail of the paid order is opened with the network down.
        OrderDetailActivity unloaded = open(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orxder_id", paid)).get();
        click(unloaded, R.id.tv_btn);
        assertEquals(null, shadowOf(unloaded).peekNextStartedActivity());
    }

    /** The picker's option lists (its columns) shown over the activity, in order. */
    static List<ListView> pickerColumns(View view, List<ListView> out) {
        // Walks the view tree depth first, so columns are returned in the order they sit in the
        // tree; hidden ListViews are left out.
        if (view instanceof ListView && view.getVisibility() == View.VISIBLE) out.add((ListView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) pickerColumns(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /** Picks one option in each column of the open picker, then taps its confirm. */
    static void pick(Activity a, int... options) {
        waitFor(() -> true);
        for (int i = 0; i < options.length; i++) {
            // The columns are read again before each pick, so a column that the previous pick
            // added or changed is found.
            List<ListView> columns = pickerColumns(a.getWindow().getDecorView(), new ArrayList<>());
            // performItemClick gets no view, and the option index serves as both position and id.
            columns.get(i).performItemClick(null, options[i], options[i]);
        }
        ArrayList<View> confirm = new ArrayList<>();
        // The confirm button is found by its text, and the first match is tapped.
        a.getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        waitFor(() -> true);
    }

    InvoiceApplyActivity openInvoice(OrderDetailActivity detail) {
        // The button reads 申请发票 only once the detail has loaded; the offline case in j32 shows
        // that the button does nothing before the details load.
        waitFor(() -> "申请发票".contentEquals(detail.tvBtn.getText()));
        click(detail, R.id.tv_btn);
        InvoiceApplyActivity invoice = next(detail, InvoiceApplyActivity.class);
        waitFor(() -> true);
        return invoice;
    }

    @Test
    public void j33_invoiceAppliedWithPickedCityAndPrefilledNextTime() {
        String token = loginAs("13900033001");
        // Both orders are marked paid: the first gets an invoice, and the second later shows the
        // form filled in from it.
        String first = order(token, "1003", "1"), second = order(token, "1004", "1");
        server.orders.get(first).status = 2;
        server.orders.get(second).status = 2;
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orxder_id", first);
        ActivityController<OrderDetailActivity> controller = open(OrderDetailActivity.class, start);
        InvoiceApplyActivity invoice = openInvoice(controller.get());
        invoice.invoiceName.setText("广州某某会计师事务所");
        invoice.invoiceNumber.setText("91440101MA5XXXXX1");
        invoice.mobile.setText("13900033001");
        invoice.email.setText("a@example.com");
        click(invoice, R.id.send_type);
        // Option 1 of the send-type picker is paper, and choosing it shows the address section.
        pick(invoice, 1);
        assertEquals("纸质发票", invoice.sendType.getText().toString());
        assertEquals(View.VISIBLE, invoice.llAddress.getVisibility());
        click(invoice, R.id.city);
        // The city picker has three columns; options 0, 1 and 2 give 广东省, 深圳市 and 南山区.
        pick(invoice, 0, 1, 2);
        assertEquals("广东省深圳市南山区", invoice.city.getText().toString());
        invoice.deliveryAddress.setText("科技园1号");
        click(invoice, R.id.tv_invoice_apply);
        waitFor(invoice::isFinishing);
        // The new invoice is the last one in the server's list. Its stored address joins the
        // picked city with the street typed in, and the order's invoice_status becomes 1.
        PlatformServer.Invoice applied = server.invoices.get(server.invoices.size() - 1);
        assertEquals("广东省深圳市南山区科技园1号", applied.delivery_address);
        assertEquals("91440101MA5XXXXX1", applied.invoice_number);
        assertEquals(1, server.orders.get(first).invoice_status);

        // After the round trip the detail reloads, and its button reads 已申请 and starts nothing.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> "已申请".contentEquals(controller.get().tvBtn.getText()));
        click(controller.get(), R.id.tv_btn);
        assertEquals(null, shadowOf(controller.get()).peekNextStartedActivity());

        // The same intent is reused with the second order's id. The form fills itself from the
        // earlier application some time after it opens, so the test waits for the name.
        start.putExtra("orxder_id", second);
        InvoiceApplyActivity again = openInvoice(open(OrderDetailActivity.class, start).get());
        waitFor(() -> again.invoiceName.getText().length() > 0);
        assertEquals("广州某某会计师事务所", again.invoiceName.getText().toString());
        assertEquals("a@example.com", again.email.getText().toString());
    }

    CardActivity openCard() {
        StudentCenterActivity center = open(StudentCenterActivity.class, null).get();
        click(center, R.id.ll_buy_course);
        BuyCourseActivity buy = next(center, BuyCourseActivity.class);
        // Tab 1 of the buy-course screen shows the study-card section llXxk, whose button opens
        // the card screen.
        buy.tabLyout.getTabAt(1).select();
        assertEquals(View.VISIBLE, buy.llXxk.getVisibility());
        click(buy, R.id.tv_buy_xxk);
        return next(buy, CardActivity.class);
    }

    static String toast() {
        // These messages use a toast with its own view, so the text is read from its R.id.message
        // TextView.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void j34_cardListsItsTrainingsAndAppliesToTheChosenOne() {
        loginAs("13900034001");
        CardActivity card = openCard();
        // A valid card lists the trainings it covers; using it for row 1 returns to the main
        // screen, and the user now has training 31.
        card.cardNo.setText("YH20250001");
        card.cardPasswd.setText("123456");
        click(card, R.id.card_use);
        waitFor(() -> shadowOf(card).peekNextStartedActivity() != null);
        CardTrainingActivity trainings = next(card, CardTrainingActivity.class);
        waitFor(() -> list(trainings).getChildCount() == 2);
        assertTrue(screenText(trainings).contains("2025年度会计人员继续教育（高级）"));
        tapRow(trainings, 1);
        click(trainings, R.id.card_use);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(server.users.get("13900034001").trainingIds.contains("31"));
    }

    @Test
    public void j34_emptyWrongAndUsedCardsShowAMessage() {
        // Another user uses card YH20250002 first, so the later attempt with its right password
        // gets the already-used message.
        String other = loginAs("13900034002");
        call("/student/card_use.do", other, "card_no", "YH20250002", "passwd", "654321", "training_id", "21");
        loginAs("13900034003");
        CardActivity card = openCard();
        // An empty number and then an empty password are refused on the device, so their toasts
        // are checked without a wait.
        click(card, R.id.card_use);
        assertEquals("请输入学习卡卡号", toast());
        card.cardNo.setText("YH20250002");
        click(card, R.id.card_use);
        assertEquals("请输入学习卡密码", toast());
        card.cardPasswd.setText("000000");
        click(card, R.id.card_use);
        // A wrong password is refused by the server, so the check waits for the toast.
        waitFor(() -> "学习卡号或密码错误".equals(toast()));
        card.cardPasswd.setText("654321");
        click(card, R.id.card_use);
        waitFor(() -> "该学习卡已使用".equals(toast()));
        assertEquals(null, shadowOf(card).peekNextStartedActivity());
    }

    @Test
    public void j33_formFieldsAreCheckedHereAndByTheServer() {
        // The order is marked paid before the form opens; the form is opened directly with the
        // order's id.
        String id = order(loginAs("13900033002"), "1003", "1");
        server.orders.get(id).status = 2;
        Intent start = new Intent(RuntimeEnvironment.getApplication(), InvoiceApplyActivity.class).putExtra("orxder_id", id);
        InvoiceApplyActivity invoice = open(InvoiceApplyActivity.class, start).get();
        waitFor(() -> true);
        // The form checks its fields one at a time, in this order: title, mobile number, email.
        click(invoice, R.id.tv_invoice_apply);
        assertEquals("请输入发票抬头", toast());
        invoice.invoiceName.setText("张三");
        click(invoice, R.id.tv_invoice_apply);
        assertEquals("请输入手机号", toast());
        invoice.mobile.setText("13900033002");
        click(invoice, R.id.tv_invoice_apply);
        assertEquals("请输入邮箱", toast());
        invoice.email.setText("z@example.com");
        // Tab 1 is a type with no tax-number field, so that field is hidden.
        invoice.tabLayout.getTabAt(1).select();
        assertEquals(View.GONE, invoice.llInvoiceNumber.getVisibility());
        click(invoice, R.id.send_type);
        pick(invoice, 1);
        click(invoice, R.id.tv_invoice_apply);
        // A paper invoice with no address is refused by the server, so the test waits, and the
        // order's invoice_status stays 0.
        waitFor(() -> "请填写邮寄地址".equals(toast()));
        assertEquals(0, server.orders.get(id).invoice_status);

        invoice.deliveryAddress.setText("天河路1号");
        click(invoice, R.id.tv_invoice_apply);
        waitFor(invoice::isFinishing);
        PlatformServer.Invoice applied = server.invoices.get(server.invoices.size() - 1);
        // type and send_type are stored as the string "2": tab 1 and picker option 1, each one
        // more than its index.
        assertEquals("2", applied.type);
        assertEquals("2", applied.send_type);
        assertEquals("天河路1号", applied.delivery_address);
    }
}
