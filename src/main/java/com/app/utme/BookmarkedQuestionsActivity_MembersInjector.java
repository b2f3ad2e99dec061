/*
 * Fills the injectable fields of a BookmarkedQuestionsActivity from eight Providers held for the
 * injector's lifetime. injectMembers first sets the seven fields declared on ParentActivity
 * through ParentActivity_MembersInjector's static setters, then sets the activity's own examUtil.
 * Each call to injectMembers asks every Provider for a value again. Whether the activity receives
 * shared instances therefore depends on how each Provider is scoped.
 */
package com.app.utme;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.squareup.otto.Bus;

import core.ContentFileReader;
import core.Validator;
import core.util.ActivationUtil;
import core.util.Util;

import dagger.MembersInjector;

import javax.inject.Provider;

import network.NetworkRequest;

public final class BookmarkedQuestionsActivity_MembersInjector
    implements MembersInjector<BookmarkedQuestionsActivity> {
  /**
   * Providers are stored rather than values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<Util> utilProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Bus> busProvider;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<Validator> validatorProvider;

  private final Provider<ActivationUtil> activationUtilProvider;

  private final Provider<NetworkRequest> networkRequestProvider;

  private final Provider<ContentFileReader> examUtilProvider;

  public BookmarkedQuestionsActivity_MembersInjector(
      Provider<Util> utilProvider,
      Provider<Gson> gsonProvider,
      Provider<Bus> busProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<Validator> validatorProvider,
      Provider<ActivationUtil> activationUtilProvider,
      Provider<NetworkRequest> networkRequestProvider,
      Provider<ContentFileReader> examUtilProvider) {
    this.utilProvider = utilProvider;
    this.gsonProvider = gsonProvider;
    this.busProvider = busProvider;
    this.prefsProvider = prefsProvider;
    this.validatorProvider = validatorProvider;
    this.activationUtilProvider = activationUtilProvider;
    this.networkRequestProvider = networkRequestProvider;
    this.examUtilProvider = examUtilProvider;
  }

  /**
   * Static factory taking the Providers in the same order as the constructor, one for one.
   */
  public static MembersInjector<BookmarkedQuestionsActivity> create(
      Provider<Util> utilProvider,
      Provider<Gson> gsonProvider,
      Provider<Bus> busProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<Validator> validatorProvider,
      Provider<ActivationUtil> activationUtilProvider,
      Provider<NetworkRequest> networkRequestProvider,
      Provider<ContentFileReader> examUtilProvider) {
    return new BookmarkedQuestionsActivity_MembersInjector(
        utilProvider,
        gsonProvider,
        busProvider,
        prefsProvider,
        validatorProvider,
        activationUtilProvider,
        networkRequestProvider,
        examUtilProvider);
  }

  @Override
  public void injectMembers(BookmarkedQuestionsActivity instance) {
    // ParentActivity's fields go first, through that class's own injector, since they are declared
    // on the parent.
    ParentActivity_MembersInjector.injectUtil(instance, utilProvider.get());
    ParentActivity_MembersInjector.injectGson(instance, gsonProvider.get());
    ParentActivity_MembersInjector.injectBus(instance, busProvider.get());
    ParentActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    ParentActivity_MembersInjector.injectValidator(instance, validatorProvider.get());
    ParentActivity_MembersInjector.injectActivationUtil(instance, activationUtilProvider.get());
    ParentActivity_MembersInjector.injectNetworkRequest(instance, networkRequestProvider.get());
    injectExamUtil(instance, examUtilProvider.get());
  }

  /**
   * Writes the public field directly, so examUtil must stay visible to this package for the
   * assignment to compile.
   */
  public static void injectExamUtil(
      BookmarkedQuestionsActivity instance, ContentFileReader examUtil) {
    instance.examUtil = examUtil;
  }
}
