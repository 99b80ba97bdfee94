package com.obnedor.nei.com.Activity;

// The type of SplashActivity's unused field page; nothing else names it.
class GuidePage {
}
