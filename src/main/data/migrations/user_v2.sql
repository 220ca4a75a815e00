UPDATE versions SET userDBVersion = 2;
