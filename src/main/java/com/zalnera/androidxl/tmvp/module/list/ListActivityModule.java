/*
 * Supplies the view handed to its constructor as the ListContract.IListtView binding;
 * @ActivityScope lets a component reuse one instance for its lifetime.
 */
package com.zalnera.androidxl.tmvp.module.list;

import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ListActivityModule {

	private ListContract.IListtView mIFirstView;

	public ListActivityModule(ListContract.IListtView mIFirstView) {
		this.mIFirstView = mIFirstView;
	}
	
	
	@ActivityScope 
	@Provides 
	ListContract.IListtView provideIAboutUsContractView() {  
		return this.mIFirstView;
	}
}
