// Stand-in for the AppLovin SDK, which no registry here serves. An ad service: it shows no ads.
package com.applovin.sdk

/**
 * Empty here, without the real SDK's members.
 */
class AppLovinSdk
