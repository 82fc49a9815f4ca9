// Stand-in for the Open Measurement SDK's service script (outside code), which the SDK injects
// into measured HTML ads. It defines the global the ad's page looks for and measures nothing.
var omidGlobal = window.omidGlobal || {};
window.omidGlobal = omidGlobal;
