/*
 * Accident-center tile for case evaluation that needs no attribute data: it carries only the
 * widget and trait identifiers, the trait name as its object name and a fixed caseeval.png image,
 * and it is parceled entirely through EAObject.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

public class EAAccidentCenterCaseEvaluationItem extends EAObject {

    public EAAccidentCenterCaseEvaluationItem() {
    }

    public EAAccidentCenterCaseEvaluationItem(EATrait trait, String widgetID) {
        setWidgetID(widgetID);
        setTraitID(trait.getTraitID());
        setWidgetTraitID(trait.getWidgetTraitID());

        setObjectName(trait.getTraitName());
        setImageFileName("caseeval.png");
    }

    /**
     * Reads only EAObject's state, since the class adds no fields of its own; CREATOR calls this
     * constructor.
     */
    private EAAccidentCenterCaseEvaluationItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EAAccidentCenterCaseEvaluationItem> CREATOR = new Creator<EAAccidentCenterCaseEvaluationItem>() {
        @Override
        public EAAccidentCenterCaseEvaluationItem createFromParcel(Parcel source) {
            return new EAAccidentCenterCaseEvaluationItem(source);
        }

        @Override
        public EAAccidentCenterCaseEvaluationItem[] newArray(int size) {
            return new EAAccidentCenterCaseEvaluationItem[size];
        }
    };
}
