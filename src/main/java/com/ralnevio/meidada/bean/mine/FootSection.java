/*
 * Adapts Footprint to a sectioned list: the boolean-and-string constructor builds a header entry,
 * and the Footprint constructor builds an item entry.
 */
package com.ralnevio.meidada.bean.mine;

import com.chad.library.adapter.base.entity.SectionEntity;

public class FootSection extends SectionEntity<Footprint> {


    public FootSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public FootSection(Footprint footPrint) {
        super(footPrint);
    }
}
