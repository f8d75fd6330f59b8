/*
 * Connects the AddUserActivity layout to its target activity using ButterKnife lookups. The
 * constructor finds every required view by id, stores the text inputs, checkboxes and layout in
 * the target's fields, and routes clicks on seven checkboxes and two other views to same-named
 * target methods. It also keeps its own references to every clickable view, so unbind can remove
 * those listeners after the target fields are gone. unbind may run only once per binding and
 * throws if it is called again.
 */
package com.prinodor.monitor.ui.mamager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.view.CustemEditTextView;

public class AddUserActivity_ViewBinding<T extends AddUserActivity> implements Unbinder {
    /**
     * Receives the views. unbind sets it to null, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * These private references to the clickable checkboxes are separate from the target's fields,
     * so unbind can still remove the listeners after it has nulled those fields.
     */
    private View cb0View;
    private View cb1View;
    private View cb2View;
    private View cb3View;
    private View cb4View;
    private View cb5View;
    private View cb6View;
    /**
     * The fix-node and add-user views have no target field, so these references are the only
     * handle unbind has for clearing their listeners.
     */
    private View fixNodeView;

    private View addUserButton;

    @UiThread
    public AddUserActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The typed lookups cast to the class passed in, which must match the declared type of the
        // target field being assigned.
        target.mName = Utils.findRequiredViewAsType(source, R.id.edt_accont_name, "field 'mName'", CustemEditTextView.class);
        target.mPswd = Utils.findRequiredViewAsType(source, R.id.edt_accont_pswd, "field 'mPswd'", CustemEditTextView.class);
        target.mNodeName = Utils.findRequiredViewAsType(source, R.id.tv_node_name, "field 'mNodeName'", TextView.class);
        // The checkbox is fetched once as a plain View and then cast, because the same object
        // becomes both the target field and the listener holder. The description names both the
        // field and the method for the error message.
        View cb0Box = Utils.findRequiredView(source, R.id.cb_0, "field 'cb0' and method 'cb0'");
        target.cb0 = Utils.castView(cb0Box, R.id.cb_0, "field 'cb0'", CheckBox.class);
        cb0View = cb0Box;
        // The debouncing listener ignores a repeat click that arrives before the previous click
        // has been handled, then calls the target's cb0 method. The same pattern repeats for cb1
        // through cb6.
        cb0Box.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cb0();
            }
        });
        View cb1Box = Utils.findRequiredView(source, R.id.cb_1, "field 'cb1' and method 'cb1'");
        target.cb1 = Utils.castView(cb1Box, R.id.cb_1, "field 'cb1'", CheckBox.class);
        cb1View = cb1Box;
        cb1Box.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cb1();
            }
        });
        View cb2Box = Utils.findRequiredView(source, R.id.cb_2, "field 'cb2' and method 'cb2'");
        target.cb2 = Utils.castView(cb2Box, R.id.cb_2, "field 'cb2'", CheckBox.class);
        cb2View = cb2Box;
        cb2Box.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cb2();
            }
        });
        View cb3Box = Utils.findRequiredView(source, R.id.cb_3, "field 'cb3' and method 'cb3'");
        target.cb3 = Utils.castView(cb3Box, R.id.cb_3, "field 'cb3'", CheckBox.class);
        cb3View = cb3Box;
        cb3Box.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cb3();
            }
        });
        View cb4Box = Utils.findRequiredView(source, R.id.cb_4, "field 'cb4' and method 'cb4'");
        target.cb4 = Utils.castView(cb4Box, R.id.cb_4, "field 'cb4'", CheckBox.class);
        cb4View = cb4Box;
        cb4Box.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cb4();
            }
        });
        View cb5Box = Utils.findRequiredView(source, R.id.cb_5, "field 'cb5' and method 'cb5'");
        target.cb5 = Utils.castView(cb5Box, R.id.cb_5, "field 'cb5'", CheckBox.class);
        cb5View = cb5Box;
        cb5Box.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cb5();
            }
        });
        View cb6Box = Utils.findRequiredView(source, R.id.cb_6, "field 'cb6' and method 'cb6'");
        target.cb6 = Utils.castView(cb6Box, R.id.cb_6, "field 'cb6'", CheckBox.class);
        cb6View = cb6Box;
        cb6Box.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cb6();
            }
        });
        // This layout is bound only as a field and gets no click handler.
        target.ll_manager_user = Utils.findRequiredViewAsType(source, R.id.ll_manager_user, "field 'll_manager_user'", LinearLayout.class);
        // This view is bound only for its click, so the description names just the method and no
        // target field is set.
        View fixNode = Utils.findRequiredView(source, R.id.ll_fix_node, "method 'fixNode'");
        fixNodeView = fixNode;
        fixNode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.fixNode();
            }
        });
        View addUser = Utils.findRequiredView(source, R.id.but_add_user, "method 'addUser'");
        addUserButton = addUser;
        // Clicks on the add button reach target.addUser() through the same debouncing wrapper.
        addUser.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addUser();
            }
        });
    }

    /**
     * unbind must run at most once per binding. After the first call the target is null, and a
     * second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's view fields means the activity no longer holds these views after
        // unbind.
        target.mName = null;
        target.mPswd = null;
        target.mNodeName = null;
        target.cb0 = null;
        target.cb1 = null;
        target.cb2 = null;
        target.cb3 = null;
        target.cb4 = null;
        target.cb5 = null;
        target.cb6 = null;
        target.ll_manager_user = null;

        // Listeners are removed through the stored references, not through the target fields
        // nulled just above. That works only because the two sets of references are kept apart.
        cb0View.setOnClickListener(null);
        cb0View = null;
        cb1View.setOnClickListener(null);
        cb1View = null;
        cb2View.setOnClickListener(null);
        cb2View = null;
        cb3View.setOnClickListener(null);
        cb3View = null;
        cb4View.setOnClickListener(null);
        cb4View = null;
        cb5View.setOnClickListener(null);
        cb5View = null;
        cb6View.setOnClickListener(null);
        cb6View = null;
        fixNodeView.setOnClickListener(null);
        fixNodeView = null;
        addUserButton.setOnClickListener(null);
        addUserButton = null;

        // Clearing the target last is what makes the check at the top reject any later call.
        this.target = null;
    }
}
