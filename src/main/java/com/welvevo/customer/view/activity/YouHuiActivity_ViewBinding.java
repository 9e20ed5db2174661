/*
 * Finds the three radio buttons by id, either in a given view or in the activity's window decor
 * view, and stores them in the activity's fields; unbind clears those fields and can run only
 * once.
 */
package com.welvevo.customer.view.activity;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvevo.customer.R;

public class YouHuiActivity_ViewBinding implements Unbinder {
  private YouHuiActivity target;

  public YouHuiActivity_ViewBinding(YouHuiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YouHuiActivity_ViewBinding(YouHuiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.bu1 = Utils.findRequiredViewAsType(source, R.id.bu1, "field 'bu1'", RadioButton.class);
    target.bu2 = Utils.findRequiredViewAsType(source, R.id.bu2, "field 'bu2'", RadioButton.class);
    target.bu3 = Utils.findRequiredViewAsType(source, R.id.bu3, "field 'bu3'", RadioButton.class);
  }

  @Override
  public void unbind() {
    YouHuiActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bu1 = null;
    target.bu2 = null;
    target.bu3 = null;
  }
}
