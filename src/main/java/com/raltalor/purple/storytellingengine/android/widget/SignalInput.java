package com.raltalor.purple.storytellingengine.android.widget;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Set;

/**
 * Binds a property of a widget to a formula over the outputs of other widgets. The formula refers
 * to those widgets by their ids.
 */
public class SignalInput {

    private String outputRef;

    private String property;

    private String formula;

    private Set<String> referencedIds = Collections.emptySet();

    public void setOutputRef(String outputRef) {
        this.outputRef = outputRef;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public void setReferencedIds(Set<String> referencedIds) {
        this.referencedIds = referencedIds;
    }

    /**
     * Valid once the output reference, the property and the formula are all set and non-empty.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(outputRef) && !TextUtils.isEmpty(property) && !TextUtils.isEmpty(formula);
    }

    @Override
    public String toString() {
        return "SignalInput{" +
                "outputRef='" + outputRef + '\'' +
                ", property='" + property + '\'' +
                ", formula='" + formula + '\'' +
                ", referencedIds=" + referencedIds +
                '}';
    }
}
