package com.weldetra.www.master.mvp.dagger2.module;

import com.weldetra.www.master.myApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationContextFactory implements Factory<myApplication> {
  private final AppModule module;

  public AppModule_ProvideApplicationContextFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public myApplication get() {
    return Preconditions.checkNotNull(
        module.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<myApplication> create(AppModule module) {
    return new AppModule_ProvideApplicationContextFactory(module);
  }
}
