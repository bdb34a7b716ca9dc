// Stand-in for the Scoreloop game score server's request handle.
package com.scoreloop.client.android.core.controller;

public class RequestController {
}
