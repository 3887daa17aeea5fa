/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: how a link to another
 * app's scheme is handled. Written from this project's calls.
 */
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
        /**
         * a link whose scheme is not http or https is not opened
         */
        DISALLOW
    }
}
