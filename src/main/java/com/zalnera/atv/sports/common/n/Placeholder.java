package com.zalnera.atv.sports.common.n;

/**
 * No state or behaviour; only the type and the construction call matter.
 */
public class Placeholder {

    // The argument is ignored.
    public Placeholder(int i) {
    }
}
