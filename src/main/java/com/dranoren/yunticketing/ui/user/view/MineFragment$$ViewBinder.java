/*
 * Wires the views of a MineFragment layout into the fragment's fields and routes their clicks to
 * its single click handler. bind() looks up each required view by id, casts it to the field's type
 * and stores it on the target; for each clickable view it also records the view in an
 * InnerUnbinder and attaches a listener that calls target.onClick with the clicked view. The
 * returned InnerUnbinder later reverses this: it removes those listeners through its stored
 * references and nulls every field bind() set. bind() must run first, and unbind() may run only
 * once.
 */
package com.dranoren.yunticketing.ui.user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.view.HeaderView;
import com.dranoren.yunticketing.widget.pullZoomView.PullZoomView;
import com.dranoren.yunticketing.widget.waveView.MeteorView;
import com.dranoren.yunticketing.widget.waveView.WaveView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails if the id is absent from source, and castView fails if the view
        // is not the field's type; the quoted text names the member in that error message.
        view = finder.findRequiredView(source, R.id.img_wait_pay, "field 'imgWaitPay'");
        target.imgWaitPay = finder.castView(view, R.id.img_wait_pay, "field 'imgWaitPay'");
        view = finder.findRequiredView(source, R.id.tv_red_point, "field 'tvRedPoint'");
        target.tvRedPoint = finder.castView(view, R.id.tv_red_point, "field 'tvRedPoint'");
        view = finder.findRequiredView(source, R.id.img_refund, "field 'imgRefund'");
        target.imgRefund = finder.castView(view, R.id.img_refund, "field 'imgRefund'");
        view = finder.findRequiredView(source, R.id.tv_red_point2, "field 'tvRedPoint2'");
        target.tvRedPoint2 = finder.castView(view, R.id.tv_red_point2, "field 'tvRedPoint2'");
        // The description names both the field and the click method because this one lookup serves
        // both bindings.
        view = finder.findRequiredView(source, R.id.autoll_order, "field 'autollOrder' and method 'onClick'");
        target.autollOrder = finder.castView(view, R.id.autoll_order, "field 'autollOrder'");
        // Stored on the unbinder, not just the target field, so unbind() can still reach the view
        // when it removes the listener.
        unbinder.autollOrderView = view;
        // The debouncing listener drops rapid repeat clicks, then forwards the view to
        // target.onClick, which picks the action by the view's id; every clickable view here
        // shares that one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.autoll_tkt, "field 'autollTkt' and method 'onClick'");
        target.autollTkt = finder.castView(view, R.id.autoll_tkt, "field 'autollTkt'");
        unbinder.autollTktView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.autoll_balance, "field 'autollBalance' and method 'onClick'");
        target.autollBalance = finder.castView(view, R.id.autoll_balance, "field 'autollBalance'");
        unbinder.autollBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.autoll_ticket, "field 'autollTicket' and method 'onClick'");
        target.autollTicket = finder.castView(view, R.id.autoll_ticket, "field 'autollTicket'");
        unbinder.autollTicketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.autoll_coupon, "field 'autollCoupon' and method 'onClick'");
        target.autollCoupon = finder.castView(view, R.id.autoll_coupon, "field 'autollCoupon'");
        unbinder.autollCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.autoll_address, "field 'autollAddress' and method 'onClick'");
        target.autollAddress = finder.castView(view, R.id.autoll_address, "field 'autollAddress'");
        unbinder.autollAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.autoll_invoice_management, "field 'autollInvoiceManagement' and method 'onClick'");
        target.autollInvoiceManagement = finder.castView(view, R.id.autoll_invoice_management, "field 'autollInvoiceManagement'");
        unbinder.autollInvoiceManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.autoll_service, "field 'autollService' and method 'onClick'");
        target.autollService = finder.castView(view, R.id.autoll_service, "field 'autollService'");
        unbinder.autollServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.autoll_sharing, "field 'autollSharing' and method 'onClick'");
        target.autollSharing = finder.castView(view, R.id.autoll_sharing, "field 'autollSharing'");
        unbinder.autollSharingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_wait_pay, "field 'rlWaitPay' and method 'onClick'");
        target.rlWaitPay = finder.castView(view, R.id.rl_wait_pay, "field 'rlWaitPay'");
        unbinder.rlWaitPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_refund, "field 'rlRefund' and method 'onClick'");
        target.rlRefund = finder.castView(view, R.id.rl_refund, "field 'rlRefund'");
        unbinder.rlRefundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here to the end only rlLoginOrToperson gets a listener; the other views are
        // assigned to fields only.
        view = finder.findRequiredView(source, R.id.headView, "field 'headView'");
        target.headView = finder.castView(view, R.id.headView, "field 'headView'");
        view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
        target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
        view = finder.findRequiredView(source, R.id.rl_login_or_toperson, "field 'rlLoginOrToperson' and method 'onClick'");
        target.rlLoginOrToperson = finder.castView(view, R.id.rl_login_or_toperson, "field 'rlLoginOrToperson'");
        unbinder.rlLoginOrToperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_nickName, "field 'tvNickName'");
        target.tvNickName = finder.castView(view, R.id.tv_nickName, "field 'tvNickName'");
        view = finder.findRequiredView(source, R.id.tv_mine_phone, "field 'tvMinePhone'");
        target.tvMinePhone = finder.castView(view, R.id.tv_mine_phone, "field 'tvMinePhone'");
        view = finder.findRequiredView(source, R.id.tv_to_person, "field 'tvToPerson'");
        target.tvToPerson = finder.castView(view, R.id.tv_to_person, "field 'tvToPerson'");
        view = finder.findRequiredView(source, R.id.pzv_title, "field 'pzvTitle'");
        target.pzvTitle = finder.castView(view, R.id.pzv_title, "field 'pzvTitle'");
        view = finder.findRequiredView(source, R.id.meteor_view, "field 'meteorView'");
        target.meteorView = finder.castView(view, R.id.meteor_view, "field 'meteorView'");
        view = finder.findRequiredView(source, R.id.wave_view, "field 'waveView'");
        target.waveView = finder.castView(view, R.id.wave_view, "field 'waveView'");
        // The caller must keep this object to clear the bindings later; losing it leaves the
        // listeners attached for the life of the views.
        return unbinder;
    }

    /**
     * Overridable factory so a subclass binder can supply an unbinder that clears additional
     * fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the bound target plus one view reference per clickable view, which is exactly the set
     * of views that had a listener set in bind().
     */
    protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
        /**
         * Set to null once unbinding completes and doubles as the already-unbound flag.
         */
        private T target;

        /**
         * Each of these view fields is written once in bind() and only read in unbind(T) to remove
         * its click listener.
         */
        View autollOrderView;

        View autollTktView;

        View autollBalanceView;

        View autollTicketView;

        View autollCouponView;

        View autollAddressView;

        View autollInvoiceManagementView;

        View autollServiceView;

        View autollSharingView;

        View rlWaitPayView;

        View rlRefundView;

        View rlLoginOrToperView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Calling unbind() a second time throws instead of silently repeating the cleanup.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // The field is cleared only after the delegate returns, so if unbind(target) throws,
            // target is still set.
            unbind(target);
            target = null;
        }

        /**
         * For every clickable view the listener is removed from the stored view before the
         * matching target field is nulled; views that never had a listener are simply nulled.
         * Every field assigned in bind() is cleared here, so a new field added to bind() needs a
         * matching line.
         */
        protected void unbind(T target) {
            target.imgWaitPay = null;
            target.tvRedPoint = null;
            target.imgRefund = null;
            target.tvRedPoint2 = null;
            // Detaching here also releases the anonymous listener, which captures the target
            // fragment.
            autollOrderView.setOnClickListener(null);
            target.autollOrder = null;
            autollTktView.setOnClickListener(null);
            target.autollTkt = null;
            autollBalanceView.setOnClickListener(null);
            target.autollBalance = null;
            autollTicketView.setOnClickListener(null);
            target.autollTicket = null;
            autollCouponView.setOnClickListener(null);
            target.autollCoupon = null;
            autollAddressView.setOnClickListener(null);
            target.autollAddress = null;
            autollInvoiceManagementView.setOnClickListener(null);
            target.autollInvoiceManagement = null;
            autollServiceView.setOnClickListener(null);
            target.autollService = null;
            autollSharingView.setOnClickListener(null);
            target.autollSharing = null;
            rlWaitPayView.setOnClickListener(null);
            target.rlWaitPay = null;
            rlRefundView.setOnClickListener(null);
            target.rlRefund = null;
            target.headView = null;
            target.imgHead = null;
            rlLoginOrToperView.setOnClickListener(null);
            target.rlLoginOrToperson = null;
            target.tvNickName = null;
            target.tvMinePhone = null;
            target.tvToPerson = null;
            target.pzvTitle = null;
            target.meteorView = null;
            target.waveView = null;
        }
    }
}
