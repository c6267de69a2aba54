/*
 * Rebuilds this widget's children whenever updateData runs: each trait becomes an EATeamMember
 * tagged with the widget's ID, and the new list is handed to setChildren.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EATeamModule extends EAWidget {

    @Override
    public void updateData() {
        ArrayList<EATeamMember> teamMembers = new ArrayList<>();
        // One EATeamMember per trait, in trait order; no traits give an empty list.
        for (final EATrait trait : getTraits()) {
            teamMembers.add(new EATeamMember(trait, getWidgetID()));
        }
        setChildren(teamMembers);
    }
}
