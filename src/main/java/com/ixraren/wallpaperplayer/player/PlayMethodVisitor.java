/*
 * Chooses and holds the delegate visitor that turns seek, next and prev requests into item
 * indices, based on the package's visit-method property. Every navigation call is forwarded to
 * that delegate. config must run before setup, seek, next or prev, because the delegate starts out
 * null and is only assigned there.
 */
package com.ixraren.wallpaperplayer.player;

import com.ixraren.base.debug.Dumpper;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayVisitor;

public class PlayMethodVisitor extends PlayVisitor {
	private MethodVisitor mVisitor;
	
	/**
	 * Builds the base visitor for the method, then wraps it in a CycleVisitor when the method's
	 * ordinal is 3, 4 or 5. A method not named in the switch leaves the visitor null.
	 */
	static MethodVisitor create(PlayPackage.VisitMethod method) {
		MethodVisitor visitor = null;
		switch (method) {
		case SINGLE:
		case CYCLE_SINGLE:
			visitor = new SingleVisitor();
			break;
		case SEQUENCE:
		case CYCLE_SEQUENCE:
			visitor = new SequenceVisitor();
			break;
		case RANDOM:
		case CYCLE_RANDOM:
			visitor = new RandomVisitor();
			break;
		case FULL_RANDOM:
			visitor = new FullRandomVisitor();
			break;
        default:
            break;
		}

		// cyclic variants wrap the corresponding base visitor
		if (method.ordinal() >= 3
			&& method.ordinal() < 6) {
			visitor = new CycleVisitor(visitor);
		}

		return visitor;
	}
	
	/**
	 * Keeps the visitor when the method is unchanged. When the target ordinal is the current one
	 * plus 3 (for example 1 to 4), it wraps the existing visitor instead of building a new one.
	 * When it is the current one minus 3 (4 to 1), it unwraps the CycleVisitor. Any other change
	 * builds a fresh visitor.
	 */
	static MethodVisitor change(MethodVisitor visitor, PlayPackage.VisitMethod method) {
		PlayPackage.VisitMethod curMethod = visitor.tell();
		if (curMethod != method) {
			if (curMethod.ordinal() < 3
					&& curMethod.ordinal() + 3 == method.ordinal()) {
				visitor = new CycleVisitor(visitor);
			} else if (method.ordinal() < 3
					&& method.ordinal() + 3 == curMethod.ordinal()) {
				visitor = ((CycleVisitor) visitor).getRealVisitor();
			} else {
				visitor = create(method);
			}
		}
		return visitor;
	}

	@Override
	public void config(PlayPackage cfg) {
        PlayPackage.VisitMethod vm = cfg.getProp(PlayPackage.PROP_VISIT_METHOD, PlayPackage.VisitMethod.SEQUENCE);
		if (mVisitor == null) {
			mVisitor = create(vm);
		} else {
			mVisitor = change(mVisitor, vm);
		}
	}

	@Override
	public void setup(PlayPackage pkg) {
		mVisitor.setup(pkg);
	}

	public void setup(int count) {
		mVisitor.setup(count);
	}

	@Override
	public int seek(int index) {
		return mVisitor.seek(index);
	}

	@Override
	public int next() {
		return mVisitor.next();
	}

	@Override
	public int prev() {
		return mVisitor.prev();
	}

	@Override
	public void dump(Dumpper dumpper) {
		dumpper.dump("mVisitor", mVisitor);
	}
}
