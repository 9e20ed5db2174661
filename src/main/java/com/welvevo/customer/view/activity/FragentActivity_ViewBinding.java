/*
 * Binds FragentActivity's RadioGroup and its three RadioButtons by id, and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the root for the lookup.
 */
package com.welvevo.customer.view.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvevo.customer.R;

public class FragentActivity_ViewBinding implements Unbinder {
  private FragentActivity target;

  public FragentActivity_ViewBinding(FragentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FragentActivity_ViewBinding(FragentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing or is not of the given
    // class, naming the field in the message.
    target.but = Utils.findRequiredViewAsType(source, R.id.but, "field 'but'", RadioButton.class);
    target.but1 = Utils.findRequiredViewAsType(source, R.id.but1, "field 'but1'", RadioButton.class);
    target.but2 = Utils.findRequiredViewAsType(source, R.id.but2, "field 'but2'", RadioButton.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    FragentActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.but = null;
    target.but1 = null;
    target.but2 = null;
    target.group = null;
  }
}
