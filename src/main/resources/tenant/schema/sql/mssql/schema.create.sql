CREATE DATABASE [${schema}];
