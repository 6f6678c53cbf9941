/*
 * No-argument completion signal that chains the steps of the profile upload together.
 */
package com.valnorix.meimiao.ui;

public interface CompletionCallback
{
  void onComplete();
}
