/* Stand-in for the Play Games wrapper com.ace.googleplayservice, which cannot be had here: only the members this project calls. */
package com.ace.googleplayservice;

public interface CompleteListener
{
    void onComplete();
}
