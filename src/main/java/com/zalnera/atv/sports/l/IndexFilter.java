/*
 * Callback contract that answers, for an integer position, whether it is accepted.
 */
package com.zalnera.atv.sports.l;

public interface IndexFilter {

    boolean accepts(int position);

}
