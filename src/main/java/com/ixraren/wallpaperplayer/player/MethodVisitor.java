/*
 * Base for visitors that choose program indexes. config ignores its argument, setup(PlayPackage)
 * passes the package's program count to setup(int), and subclasses report their visiting method
 * through tell.
 */
package com.ixraren.wallpaperplayer.player;

import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayVisitor;

abstract class MethodVisitor extends PlayVisitor {
    protected static final String TAG = "MethodVisitor";

    @Override
    public void config(PlayPackage cfg) {
    }
    
    @Override
    public void setup(PlayPackage pkg) {
        setup(pkg.getProgramCount());
    }
    
    /**
     * count may be 0 when the package has no programs.
     */
    protected abstract void setup(int count);
    
    protected abstract PlayPackage.VisitMethod tell();
    
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
