package com.valnorix.meidian.feature.BaInfoManage;

import com.valnorix.meidian.model.CategoryGroup;
import com.valnorix.meidian.model.DistrictGroup;

import java.util.List;

/**
 * The groups of the choice page: expert categories (CategoryGroup) or service areas
 * (DistrictGroup), with each group's name and items.
 */
final class SelectionSource {

    private final List<?> groups;

    SelectionSource(List<?> groups) {
        this.groups = groups;
    }

    final List<?> getGroups() {
        return groups;
    }

    final String nameOf(int group) {
        Object g = groups.get(group);
        return g instanceof CategoryGroup ? ((CategoryGroup) g).name : ((DistrictGroup) g).name;
    }

    final List<?> itemsOf(int group) {
        Object g = groups.get(group);
        return g instanceof CategoryGroup ? ((CategoryGroup) g).items : ((DistrictGroup) g).items;
    }
}
