/*
 * Builds the Agenda widget's children. updateData wraps each trait, together with the widget ID,
 * in an EAAgendaItem and stores the list through setChildren.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAAgendaModule extends EAWidget {

    @Override
    public void updateData() {
        ArrayList<EAAgendaItem> agendaItems = new ArrayList<>();
        // One EAAgendaItem per trait, in trait order; no traits give an empty list.
        for (final EATrait trait : getTraits()) {
            agendaItems.add(new EAAgendaItem(trait, getWidgetID()));
        }
        setChildren(agendaItems);
    }
}
