/*
 * Holds one shared, lazily created list of area groups. addArea appends a group only if no held
 * group has an equal area ID. release empties the list and clears the instance, so the next
 * getInstance starts a new, empty one.
 */
package com.dalronex.light.engine;

import com.dalronex.light.model.AreaGroupBean;

import java.util.ArrayList;

public class AreaManager {
    public ArrayList<AreaGroupBean> areaLists;
    private static AreaManager ins;


    public synchronized static AreaManager getInstance() {
        if (ins == null) {
            ins = new AreaManager();
        }
        return ins;
    }

    private AreaManager() {
        areaLists = new ArrayList<AreaGroupBean>();
    }

    public ArrayList<AreaGroupBean> getAreaLists() {
        return areaLists;
    }

    public void addArea(AreaGroupBean agb) {
        if (isAreaExist(agb)) {
            return;
        }
        areaLists.add(agb);
    }

    private boolean isAreaExist(AreaGroupBean agb) {
        // A null argument counts as absent, so addArea appends it.
        if (agb == null) {
            return false;
        }
        for (AreaGroupBean bean : areaLists) {
            if (bean == null) {
                continue;
            }
            // Entries with a null ID can never match.
            if (bean.getAreID() == null) {
                continue;
            }
            if (bean.getAreID().equals(agb.getAreID())) {
                return true;
            }
        }
        return false;
    }


    public void release() {
        if (areaLists != null) {
            areaLists.clear();
            areaLists = null;
        }
        ins = null;
    }

}
