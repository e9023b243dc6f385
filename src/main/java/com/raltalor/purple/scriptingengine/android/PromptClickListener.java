/*
 * Forwards dialog button clicks to ScriptAPI.handlePromptClick, along with the choices, text field
 * and CountDownLatch given at creation, so each prompt's clicks are handled by one static method.
 */
package com.raltalor.purple.scriptingengine.android;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.concurrent.CountDownLatch;

final class PromptClickListener implements DialogInterface.OnClickListener {

    private final String[] choices;
    private final EditText input;
    private final CountDownLatch latch;

    private PromptClickListener(String[] choices, EditText input, CountDownLatch latch) {
        this.choices = choices;
        this.input = input;
        this.latch = latch;
    }

    public static DialogInterface.OnClickListener create(String[] choices, EditText input, CountDownLatch latch) {
        return new PromptClickListener(choices, input, latch);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which value is the clicked button or item as DialogInterface reports it, and it is
        // passed on unchanged.
        ScriptAPI.handlePromptClick(choices, input, latch, dialog, which);
    }
}
