/*
 * Declares a subclass that adds nothing, inheriting all behavior from MessageBaseFragment.
 */
package com.valnorix.meimiao.fragment;

public class MessagePrivateFragment extends MessageBaseFragment
{
}
