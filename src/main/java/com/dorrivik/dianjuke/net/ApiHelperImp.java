package com.dorrivik.dianjuke.net;

/**
 * The app's calls to its back end.
 */
public class ApiHelperImp {
}
