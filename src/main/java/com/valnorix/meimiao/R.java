package com.valnorix.meimiao;

public final class R {}
