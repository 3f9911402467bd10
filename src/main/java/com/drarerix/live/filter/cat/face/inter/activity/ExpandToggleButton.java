/*
 * A toggle button with empty on and off labels that handles its own click and checked-change
 * events, then forwards them to listeners kept in its own fields. Both setters are overridden, so
 * callers cannot replace the internal handlers. Each checked change also posts a RotateRunnable.
 */
package com.drarerix.live.filter.cat.face.inter.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import ui.RotateRunnable;

public class ExpandToggleButton extends ToggleButton implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final int DEFAULT_STATE = 0;
    public View.OnClickListener onClickListener;
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public ExpandToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setBackgroundResource(2131231400);
        // super is needed here because the overridden setters only store a forwarding target;
        // calling them instead would leave the button without its own handlers.
        super.setOnClickListener(this);
        super.setOnCheckedChangeListener(this);
        setTextOn("");
        setTextOff("");
        if (!isChecked()) {
            setRotation(180.0f);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.onCheckedChangeListener != null) {
            this.onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
        // Posted rather than run inline, so it runs after the outside listener has returned and
        // the current event has finished.
        post(new RotateRunnable(this));
    }

    @Override
    public void onClick(View v) {
        if (this.onClickListener != null) {
            this.onClickListener.onClick(v);
        }
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }
}
