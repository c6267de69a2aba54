/*
 * Builds the Accident Center widget's children from its traits, choosing the item class for each
 * trait by its name so each row can act differently. Items keep trait order and are stored
 * together through setChildren.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAAccidentCenterModule extends EAWidget {

    @Override
    public void updateData() {
        // Typed as EAObject because the list mixes several item classes.
        ArrayList<EAObject> accidentCenterItems = new ArrayList<>();
        // The trait name picks the item class, by the same exact names the fragment dispatches
        // on. Any other name becomes a disclaimer.
        for (final EATrait trait : getTraits()) {
            final String traitName = trait.getTraitName();
            // Matching is exact and case-sensitive, so "call 911" or "Call 911 " with a trailing
            // space becomes a disclaimer. A null name also falls through, since equals is called
            // on the literal.
            if ("Call 911".equals(traitName)) {
                accidentCenterItems.add(new EAAccidentCenterCall911Item(trait, getWidgetID()));
            } else if ("Call A Taxi Cab".equals(traitName)) {
                accidentCenterItems.add(new EAAccidentCenterCallTaxiItem(trait, getWidgetID()));
            } else if ("Locate Nearest Hospital".equals(traitName)) {
                accidentCenterItems.add(new EAAccidentCenterLocateHospitalItem(trait, getWidgetID()));
            } else if ("Case Evaluation".equals(traitName)) {
                accidentCenterItems.add(new EAAccidentCenterCaseEvaluationItem(trait, getWidgetID()));
            } else {
                accidentCenterItems.add(new EAAccidentCenterDisclaimerItem(trait, getWidgetID()));
            }
        }
        setChildren(accidentCenterItems);
    }
}
